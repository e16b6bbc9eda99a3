package core.util.common

import com.appmodel.location.LocationState
import core.data.source.bus.manager.CityStore

object LocationStore {
    /**
     * Makes the located city the current one.
     */
    fun setLocation(state: LocationState) {
        state.code?.let { CityStore.cityCode = it }
    }
}
