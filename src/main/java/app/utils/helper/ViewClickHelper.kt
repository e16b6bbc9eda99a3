/*
 * Binds a view's clicks to a lambda that takes no arguments.
 */
package app.utils.helper

import android.view.View

object ViewClickHelper {
    fun bindClick(view: View, block: () -> Unit) = view.setOnClickListener { block() }
}
