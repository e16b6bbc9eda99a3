// Stand-in for AMap's search services (com.amap.api.services), which need Gaode's servers: the
// error the searches declare, a point, and the main-thread answer that every search gives.
package com.amap.api.services.core

import android.os.Handler
import android.os.Looper

class AMapException : Exception()

class LatLonPoint(val latitude: Double, val longitude: Double)

/** Runs the answer of a search on the main thread, as the searches' listeners expect. */
fun answerOnMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}
