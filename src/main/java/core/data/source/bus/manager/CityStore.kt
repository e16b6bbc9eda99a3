package core.data.source.bus.manager

import app.util.core.SpUtil

object CityStore {
    /**
     * The current city's code (an adcode): set by location and by the city picker, Beijing's until
     * then.
     */
    var cityCode: String
        get() = SpUtil.getString("cityCode") ?: "110000"
        set(value) = SpUtil.put("cityCode", value)
}
