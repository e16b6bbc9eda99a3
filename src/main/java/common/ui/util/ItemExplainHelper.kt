/*
 * Calls the explain listener on each click of the view, replacing its earlier click listener.
 */
package common.ui.util

import android.view.View

object ItemExplainHelper {
    interface ExplainClickListener {
        fun onClick()
    }

    fun setClickListener(view: View, listener: ExplainClickListener) = view.setOnClickListener { listener.onClick() }
}
