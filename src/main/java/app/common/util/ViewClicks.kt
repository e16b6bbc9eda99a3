/*
 * Routes a view's clicks to a ClickListener that takes no arguments.
 */
package app.common.util

import android.view.View

object ViewClicks {
    interface ClickListener {
        fun onClick()
    }

    fun bind(view: View, listener: ClickListener) = view.setOnClickListener { listener.onClick() }
}
