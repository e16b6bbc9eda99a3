/*
 * Both methods hand the message unchanged to app.util.helper.ToastUtils.show, so they behave
 * alike.
 */
package core.util.common

object ToastUtils {
    fun showMessage(message: String) = app.util.helper.ToastUtils.show(message)

    fun showToast(message: String) = app.util.helper.ToastUtils.show(message)
}
