package core.data.source.bus.bean

/**
 * A bus station with the lines that stop there.
 */
class BusStationBean {
    var name: String = ""
    var stationId: String = ""
    var lines: List<BusLineBean> = emptyList()
}
