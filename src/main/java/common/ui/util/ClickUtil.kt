/*
 * Calls the given listener on each click of the view; each setter replaces the view's earlier
 * click listener, so only the last one bound fires.
 */
package common.ui.util

import android.view.View

object ClickUtil {
    interface OnClickListener {
        fun onClick()
    }

    interface OnSingleClickListener {
        fun onSingleClick()
    }

    fun setOnClick(view: View, listener: OnClickListener) = view.setOnClickListener { listener.onClick() }

    fun setOnSingleClickListener(view: View, listener: OnSingleClickListener) =
        view.setOnClickListener { listener.onSingleClick() }
}
