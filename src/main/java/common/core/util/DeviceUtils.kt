/*
 * Returns the device's ANDROID_ID setting, or an empty string when that setting is null.
 */
package common.core.util

import android.provider.Settings
import com.appbase.core.ContextProvider

object DeviceUtils {
    fun deviceId(): String =
        Settings.Secure.getString(ContextProvider.getContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
