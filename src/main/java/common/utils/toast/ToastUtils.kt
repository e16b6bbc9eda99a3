/*
 * Shows a non-null message as a toast through the shared helper.
 */
package common.utils.toast

import app.util.helper.ToastUtils as Toasts

object ToastUtils {
    fun showShort(message: String) = Toasts.show(message)
}
