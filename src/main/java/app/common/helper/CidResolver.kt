package app.common.helper

import com.appbase.core.ContextProvider
import com.zj.bus.quarter.R

/**
 * City names by city code, from the app's list of cities (res/values/cities.xml).
 */
object CidResolver {
    fun resolve(cid: String?): String? {
        val res = ContextProvider.getContext().resources
        val index = res.getStringArray(R.array.city_codes).indexOf(cid)
        return if (index < 0) null else res.getStringArray(R.array.city_names)[index]
    }
}
