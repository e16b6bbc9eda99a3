package com.shared.model

/**
 * Posted once a location is stored; type -1 with the key "city_location" says the city changed.
 */
class LocationEvent(val type: Int, val key: String)
