/*
 * Returns this app's version name from the package manager, or an empty string when it has none.
 */
package common.core.util

import com.appbase.core.ContextProvider

object AppUtils {
    fun versionName(): String {
        val context = ContextProvider.getContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
