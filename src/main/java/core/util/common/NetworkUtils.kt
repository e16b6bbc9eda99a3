/*
 * Reports whether the active network is connected, using the context from ContextProvider.
 */
package core.util.common

import android.content.Context
import android.net.ConnectivityManager
import com.appbase.core.ContextProvider

object NetworkUtils {
    fun isNetworkAvailable(): Boolean {
        val manager = ContextProvider.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, which counts as not connected.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
