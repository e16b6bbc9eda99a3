/*
 * Routes a view's clicks to a Callback that takes no arguments.
 */
package app.util.helper

import android.view.View

object ClickBinder {
    interface Callback {
        fun onClick()
    }

    fun bindClick(view: View, callback: Callback) = view.setOnClickListener { callback.onClick() }
}
