/*
 * Shows a short toast from the application context, so no activity is needed.
 */
package app.util.helper

import android.widget.Toast
import com.appbase.core.ContextProvider

object ToastUtils {
    fun show(message: String?) {
        Toast.makeText(ContextProvider.getContext(), message, Toast.LENGTH_SHORT).show()
    }
}
