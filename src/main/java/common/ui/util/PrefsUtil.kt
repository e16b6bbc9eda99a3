package common.ui.util

import app.util.core.SpUtil

object PrefsUtil {
    fun put(key: String, value: Any) = SpUtil.put(key, value)
}

/** Stores value under this key. */
fun String.saveToSp(value: Any) = SpUtil.put(this, value)
