/*
 * Passes put to app.util.core.SpUtil, named in full because this object shares its name.
 */
package common.utils.tools

object SpUtil {
    fun put(key: String, value: Any) = app.util.core.SpUtil.put(key, value)
}
