/*
 * Reads and writes string preferences by delegating to SpUtil.
 */
package app.common.helper

import app.util.core.SpUtil

object PrefsStore {
    fun getString(key: String): String? = SpUtil.getString(key)

    fun putString(key: String, value: String) = SpUtil.put(key, value)
}
