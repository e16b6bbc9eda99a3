/*
 * Routes a view's clicks to an OnClickListener that takes no arguments.
 */
package app.ui.util

import android.view.View

object ClickUtil {
    interface OnClickListener {
        fun onClick()
    }

    fun setOnClick(view: View, listener: OnClickListener) = view.setOnClickListener { listener.onClick() }
}
