// Stand-in for AMap's bus station and bus line searches (com.amap.api.services.busline), which need
// Gaode's servers: they search the stand-in data (stubs/amap-data.json) of the query's city (an
// adcode) and answer their listener on the main thread with code 1000, or with no result and code
// 1901 when the query or its city is empty.
package com.amap.api.services.busline

import android.content.Context
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.answerOnMain
import stub.amap.AmapData

class BusStationItem(private val station: AmapData.Station) {
    val busStationId: String get() = station.id
    val busStationName: String get() = station.name
    val cityCode: String get() = station.city
    val latLonPoint: LatLonPoint get() = LatLonPoint(station.lat, station.lon)

    /** The lines that stop here. */
    val busLineItems: List<BusLineItem>
        get() = AmapData.get().lines.filter { station.id in it.stations }.map { BusLineItem(it) }
}

open class BusLineItem(private val line: AmapData.Line) {
    val busLineId: String get() = line.id
    val busLineName: String get() = line.name
    val originatingStation: String get() = line.start
    val terminalStation: String get() = line.end
    val busStations: List<BusStationItem> get() = line.stations.map { BusStationItem(AmapData.get().station(it)) }

    /** The route's points: the line runs from station to station. */
    val directionsCoordinates: List<LatLonPoint> get() = busStations.map { it.latLonPoint }
}

class BusStationQuery(val queryString: String?, val city: String?) {
    var pageSize = 20
    /** 0 is the first page. */
    var pageNumber = 0
}

class BusStationResult(val busStations: List<BusStationItem>)

/** Stations of the query's city whose name holds the query, one page of them. */
class BusStationSearch(context: Context, private val query: BusStationQuery) {
    interface OnBusStationSearchListener {
        fun onBusStationSearched(result: BusStationResult?, rCode: Int)
    }

    private var listener: OnBusStationSearchListener? = null

    fun setOnBusStationSearchListener(listener: OnBusStationSearchListener) {
        this.listener = listener
    }

    fun searchBusStationAsyn() = answerOnMain {
        val keyword = query.queryString
        if (keyword.isNullOrEmpty() || query.city.isNullOrEmpty()) {
            listener?.onBusStationSearched(null, 1901)
        } else {
            val found = AmapData.get().stations.filter { it.city == query.city && it.name.contains(keyword) }
            val page = found.drop(query.pageNumber * query.pageSize).take(query.pageSize)
            listener?.onBusStationSearched(BusStationResult(page.map { BusStationItem(it) }), 1000)
        }
    }
}

class BusLineQuery(val queryString: String?, val category: SearchType, val city: String?) {
    enum class SearchType { BY_LINE_ID, BY_LINE_NAME }
}

class BusLineResult(val query: BusLineQuery, val busLines: List<BusLineItem>)

/** Lines of the query's city: the one of the given id, or those whose name holds the query. */
class BusLineSearch(context: Context, private val query: BusLineQuery?) {
    interface OnBusLineSearchListener {
        fun onBusLineSearched(result: BusLineResult?, rCode: Int)
    }

    private var listener: OnBusLineSearchListener? = null

    fun setOnBusLineSearchListener(listener: OnBusLineSearchListener) {
        this.listener = listener
    }

    fun searchBusLineAsyn() = answerOnMain {
        val keyword = query?.queryString
        if (query == null || keyword.isNullOrEmpty() || query.city.isNullOrEmpty()) {
            listener?.onBusLineSearched(null, 1901)
        } else {
            val found = AmapData.get().lines.filter {
                it.city == query.city && if (query.category == BusLineQuery.SearchType.BY_LINE_ID) it.id == keyword else it.name.contains(keyword)
            }
            listener?.onBusLineSearched(BusLineResult(query, found.map { BusLineItem(it) }), 1000)
        }
    }
}
