// Stand-in for AMap's map SDK (com.amap.api.maps), whose renderer is ARM-only native code that
// also needs Gaode's servers: MapView is a plain View, and its AMap records what is put on it (the
// markers, the lines, the last camera move) without drawing anything.
package com.amap.api.maps

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions

class MapView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val map = AMap()

    fun onCreate(savedInstanceState: Bundle?) {}

    fun onResume() {}

    fun onPause() {}

    fun onDestroy() {}

    fun onSaveInstanceState(outState: Bundle) {}
}

class AMap {
    interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker?): Boolean
    }

    interface InfoWindowAdapter {
        fun getInfoWindow(marker: Marker?): View?
        fun getInfoContents(marker: Marker?): View?
    }

    val markers = mutableListOf<Marker>()
    val polylines = mutableListOf<Polyline>()
    var camera: CameraUpdate? = null
        private set

    /** Nothing is drawn, so no marker is ever tapped and no info window shown. */
    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {}

    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) {}

    fun addMarker(options: MarkerOptions) = Marker(options.position, options.title).also { markers.add(it) }

    fun addPolyline(options: PolylineOptions) = Polyline(options.points.toList()).also { polylines.add(it) }

    fun moveCamera(update: CameraUpdate) {
        camera = update
    }

    fun clear() {
        markers.clear()
        polylines.clear()
    }
}

class CameraUpdate(val bounds: LatLngBounds)

object CameraUpdateFactory {
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate(bounds)
}
