package app.core.base.module.entity

/**
 * A collected line.
 */
data class CollectEntity(
    val title: String? = null,
    val busLineId: String? = null,
    val start: String? = null,
    val end: String? = null,
    val cityCode: String? = null,
    val cityName: String? = null
)
