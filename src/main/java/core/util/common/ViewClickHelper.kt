/*
 * Adapts a no-argument ClickListener to a view's click listener, ignoring which view was clicked.
 */
package core.util.common

import android.view.View

object ViewClickHelper {
    interface ClickListener {
        fun onClick()
    }

    fun bindClick(view: View, listener: ClickListener) = view.setOnClickListener { listener.onClick() }
}
