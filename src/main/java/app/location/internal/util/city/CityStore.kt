/*
 * Persists the current city name in PrefsStore under the key "getCurrenCity" and returns 北京市 when
 * nothing or an empty string is stored.
 */
package app.location.internal.util.city

import app.common.helper.PrefsStore

object CityStore {
    // 当前城市，未保存时默认北京市
    val currentCity: String
        get() {
            val c = PrefsStore.getString("getCurrenCity")
            return if (c == null || c.isEmpty()) "北京市" else c
        }

    fun setCurrentCity(city: String) {
        PrefsStore.putString("getCurrenCity", city)
    }
}
