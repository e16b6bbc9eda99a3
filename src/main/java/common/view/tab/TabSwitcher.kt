/*
 * Calls the listener on each click of the tab's view, replacing its earlier click listener.
 */
package common.view.tab

import android.view.View

object TabSwitcher {
    interface OnTabSelected {
        fun onTabSelected()
    }

    fun bindTab(view: View, listener: OnTabSelected) {
        view.setOnClickListener { listener.onTabSelected() }
    }
}
