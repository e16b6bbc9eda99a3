/*
 * Saves a preference value through SpUtil, which chooses the stored type.
 */
package app.utils.helper

import app.util.core.SpUtil

object PreferenceHelper {
    fun put(key: String, value: Any) = SpUtil.put(key, value)
}
