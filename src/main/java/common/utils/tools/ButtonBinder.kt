/*
 * Runs the action's execute on each click of the bound view.
 */
package common.utils.tools

import android.view.View

object ButtonBinder {
    interface Action {
        fun execute()
    }

    fun bind(view: View, action: Action) = view.setOnClickListener { action.execute() }
}
