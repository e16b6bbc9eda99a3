/*
 * Draws a BusLineItem on an AMap. addToMap places one marker per station, titled with the station
 * name. drawLine adds a polyline through the route coordinates, and zoomToSpan moves the camera to
 * fit them. A null map turns every call into a no-op.
 */
package app.core.base.module.overlay

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.busline.BusLineItem
import com.amap.api.services.core.LatLonPoint

/**
 * A bus line on the map: a marker for each station, the route as a line, the camera over it.
 */
class BusLineOverlay(context: Context, private val aMap: AMap?, private val busLine: BusLineItem) {
    /**
     * The route is recomputed on each read, so drawLine and zoomToSpan each convert the
     * coordinates anew.
     */
    private val route get() = busLine.directionsCoordinates.map { latLng(it) }

    fun addToMap() {
        for (station in busLine.busStations) {
            aMap?.addMarker(MarkerOptions().position(latLng(station.latLonPoint)).title(station.busStationName))
        }
    }

    fun zoomToSpan() {
        val bounds = LatLngBounds.builder()
        route.forEach { bounds.include(it) }
        // 50 is the padding in pixels kept around the route's bounds.
        aMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50))
    }

    fun drawLine() {
        aMap?.addPolyline(PolylineOptions().addAll(route))
    }

    private fun latLng(point: LatLonPoint) = LatLng(point.latitude, point.longitude)
}
