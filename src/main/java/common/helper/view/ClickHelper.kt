/*
 * Runs the action's onClick on each click of the view, replacing its earlier click listener.
 */
package common.helper.view

import android.view.View

object ClickHelper {
    interface OnClickAction {
        fun onClick()
    }

    fun setOnClick(view: View, action: OnClickAction) = view.setOnClickListener { action.onClick() }
}
