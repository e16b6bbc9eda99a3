/*
 * Wraps the private app_prefs SharedPreferences. put dispatches on the value's runtime type, and
 * the getters return 0, false or null for absent keys. The prefs are looked up on every access, so
 * ContextProvider must be initialised first.
 */
package app.util.core

import android.content.Context
import android.content.SharedPreferences
import com.appbase.core.ContextProvider

/**
 * The app's preferences; values are stored by their type.
 */
object SpUtil {
    private val prefs: SharedPreferences
        get() = ContextProvider.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun put(key: String, value: Any) {
        val editor = prefs.edit()
        // Values other than Int or Boolean, such as Long, are saved as their toString() text and
        // read back with getString.
        when (value) {
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun getInt(key: String): Int = prefs.getInt(key, 0)

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun getString(key: String): String? = prefs.getString(key, null)
}
