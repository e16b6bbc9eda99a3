// Stand-in for AMap's route search (com.amap.api.services.route), which needs Gaode's servers: a bus
// route between two points is a one-step path for each line of the query's city that stops at the
// start and, later, at the end (stubs/amap-data.json), with the stations passed between them. It
// answers on the main thread with code 1000 (no paths when no line passes both), or 1901 without a
// city.
package com.amap.api.services.route

import android.content.Context
import com.amap.api.services.busline.BusLineItem
import com.amap.api.services.busline.BusStationItem
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.answerOnMain
import stub.amap.AmapData
import kotlin.math.abs

class RouteBusLineItem(line: AmapData.Line, val passStations: List<BusStationItem>) : BusLineItem(line)

class BusStep(val busLines: List<RouteBusLineItem>) {
    val busLine: RouteBusLineItem get() = busLines[0]
}

class BusPath(val steps: List<BusStep>)

class BusRouteResult(val paths: List<BusPath>)

class DriveRouteResult

class RideRouteResult

class WalkRouteResult

class RouteSearch(context: Context) {
    class FromAndTo(val from: LatLonPoint, val to: LatLonPoint)

    class BusRouteQuery(val fromAndTo: FromAndTo, mode: Int, val city: String?, nightFlag: Int)

    interface OnRouteSearchListener {
        fun onBusRouteSearched(result: BusRouteResult?, rCode: Int)
        fun onDriveRouteSearched(result: DriveRouteResult?, rCode: Int)
        fun onRideRouteSearched(result: RideRouteResult?, rCode: Int)
        fun onWalkRouteSearched(result: WalkRouteResult?, rCode: Int)
    }

    private var listener: OnRouteSearchListener? = null

    fun setRouteSearchListener(listener: OnRouteSearchListener) {
        this.listener = listener
    }

    fun calculateBusRouteAsyn(query: BusRouteQuery) = answerOnMain {
        if (query.city.isNullOrEmpty()) {
            listener?.onBusRouteSearched(null, 1901)
        } else {
            val data = AmapData.get()
            val paths = data.lines.filter { it.city == query.city }.mapNotNull { line ->
                val stops = line.stations.map { data.station(it) }
                val from = stops.indexOfFirst { at(it, query.fromAndTo.from) }
                val to = stops.indexOfLast { at(it, query.fromAndTo.to) }
                if (from < 0 || to <= from) null
                else BusPath(listOf(BusStep(listOf(RouteBusLineItem(line, stops.subList(from + 1, to).map { BusStationItem(it) })))))
            }
            listener?.onBusRouteSearched(BusRouteResult(paths), 1000)
        }
    }

    /** A station is at a point within about 100 m. */
    private fun at(station: AmapData.Station, point: LatLonPoint) =
        abs(station.lat - point.latitude) < 0.001 && abs(station.lon - point.longitude) < 0.001
}
