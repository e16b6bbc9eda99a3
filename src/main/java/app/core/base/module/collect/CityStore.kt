package app.core.base.module.collect

object CityStore {
    /** The current city's name. */
    fun cityName(): String = app.location.internal.util.city.CityStore.currentCity
}
