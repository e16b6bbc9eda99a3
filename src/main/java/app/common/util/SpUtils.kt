/*
 * Stores any preference value through SpUtil, which picks its type.
 */
package app.common.util

import app.util.core.SpUtil

object SpUtils {
    fun put(key: String, value: Any) = SpUtil.put(key, value)
}
