/*
 * Shows a message, which may be null, as a toast through the shared helper.
 */
package common.core.util

import app.util.helper.ToastUtils as Toasts

object ToastUtils {
    fun showToast(message: String?) = Toasts.show(message)
}
