package core.data.source.bus.bean

/**
 * A bus line as the lists show it: cityCode is the line's city, currentCityCode the city chosen
 * when it was listed.
 */
data class BusLineBean(
    val name: String?,
    val busLineId: String?,
    val start: String?,
    val end: String?,
    val cityCode: String?,
    val currentCityCode: String?
)
