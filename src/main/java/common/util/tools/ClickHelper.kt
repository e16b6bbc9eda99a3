/*
 * bindClick calls the listener on each click, replacing the view's earlier click listener.
 */
package common.util.tools

import android.view.View

object ClickHelper {
    interface OnClickListener {
        fun onClick()
    }

    fun bindClick(view: View, listener: OnClickListener) = view.setOnClickListener { listener.onClick() }
}
