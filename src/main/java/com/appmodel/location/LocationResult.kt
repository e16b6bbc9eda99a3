package com.appmodel.location

/**
 * A location given as a city id.
 */
class LocationResult(var cid: String? = null)
