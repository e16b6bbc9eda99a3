/*
 * Keeps station ids as a JSON array under collect_stations; each read parses it again and each
 * change writes the whole list back.
 */
package core.data.source.bus.manager

import app.util.core.SpUtil
import com.google.gson.Gson
import core.data.source.bus.bean.BusStationBean

/**
 * The collected stations, by id, kept across launches.
 */
object CollectStore {
    private var ids: List<String>
        get() = Gson().fromJson(SpUtil.getString("collect_stations") ?: "[]", Array<String>::class.java).toList()
        set(value) = SpUtil.put("collect_stations", Gson().toJson(value))

    fun add(station: BusStationBean) {
        // An id added twice is stored twice, and remove then drops only the first copy.
        ids = ids + station.stationId
    }

    fun remove(station: BusStationBean) {
        ids = ids - station.stationId
    }

    fun contains(station: BusStationBean) = station.stationId in ids
}
