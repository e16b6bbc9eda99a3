/*
 * Reads and writes boolean flags through SpUtil under the caller's key.
 */
package core.util.common

import app.util.core.SpUtil

object PrefsHelper {
    fun putBoolean(key: String, value: Boolean) = SpUtil.put(key, value)

    fun getBoolean(key: String): Boolean = SpUtil.getBoolean(key)
}
