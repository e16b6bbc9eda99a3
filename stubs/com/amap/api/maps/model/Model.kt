// Stand-in for AMap's map SDK (see com.amap.api.maps.MapView): the things put on a map.
package com.amap.api.maps.model

/**
 * Plain value holders; the bounds builder takes separate minima and maxima of included latitudes
 * and longitudes.
 */
class LatLng(val latitude: Double, val longitude: Double)

class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {
    class Builder {
        private val points = mutableListOf<LatLng>()

        fun include(point: LatLng) = apply { points.add(point) }

        fun build() = LatLngBounds(
            LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
            LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude })
        )
    }

    companion object {
        fun builder() = Builder()
    }
}

class MarkerOptions {
    var position: LatLng? = null
    var title: String? = null

    fun position(position: LatLng) = apply { this.position = position }

    fun title(title: String?) = apply { this.title = title }
}

class Marker(val position: LatLng?, val title: String?)

class PolylineOptions {
    val points = mutableListOf<LatLng>()

    fun addAll(points: Iterable<LatLng>) = apply { this.points.addAll(points) }
}

class Polyline(val points: List<LatLng>)
