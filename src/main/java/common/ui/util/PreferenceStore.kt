/*
 * Stores a value under a key by passing both straight to SpUtil.
 */
package common.ui.util

import app.util.core.SpUtil

object PreferenceStore {
    fun put(key: String, value: Any) = SpUtil.put(key, value)
}
