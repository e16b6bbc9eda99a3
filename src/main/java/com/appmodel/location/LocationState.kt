package com.appmodel.location

/**
 * Latest location result: state 1 after a resolved city, 0 after a failure.
 */
class LocationState {
    var state: Int = 0
    var city: String? = null
    var code: String? = null
    var province: String? = null
    var district: String? = null
}
