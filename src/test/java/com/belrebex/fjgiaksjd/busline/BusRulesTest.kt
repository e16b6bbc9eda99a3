/*
 * Checks the bus screens' empty and error states on BusTest's host: a city with no stations and no
 * location, searches that match nothing or fail, a city the weather call rejects, and a route
 * answer lacking the line. Each check waits through idleUntil because answers arrive
 * asynchronously.
 */
package com.belrebex.fjgiaksjd.busline

import android.content.Intent
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import com.amap.api.maps.MapView
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.RouteSearch
import com.belrebex.fjgiaksjd.iughajdd.BusLineDetailActivity
import com.transit.app.busline.dialog.PermissionDialog
import com.zj.bus.quarter.R
import core.data.source.bus.manager.CityStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class BusRulesTest : BusTest() {
    /**
     * Opens the search screen directly for code 110000, types the name and presses search, then
     * returns the activity for further checks.
     */
    private fun search(name: String) = open<BusSearchActivity>(Intent().putExtra("cityCode", "110000")).apply {
        findViewById<EditText>(R.id.et_search).setText(name)
        findViewById<View>(R.id.tv_do_search).performClick()
    }

    @Test
    fun emptyResultsShowTheirEmptyStates() {
        // a city without stations, and location not ready (GPS off)
        CityStore.cityCode = "330100"
        // GPS off keeps location unready, so the home shows its location prompt.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val home = home()
        assertEquals(View.VISIBLE, home.find<View>(R.id.ll_bus_no_data).visibility)
        assertEquals(View.GONE, home.find<View>(R.id.rc_bus).visibility)
        assertEquals(View.VISIBLE, home.find<View>(R.id.ll_location).visibility)
        assertEquals("杭州市", home.text(R.id.tv_calendar_location))
        home.find<View>(R.id.tv_open).performClick() // GPS off: the location-settings dialog
        idleUntil { home.requireActivity().supportFragmentManager.fragments.any { it is PermissionDialog } }

        // A name with no match ends in the no-data toast.
        search("999路")
        idleUntil { ShadowToast.getTextOfLatestToast() == "对不起，没有搜索到相关数据！" }
    }

    @Test
    fun failedSearchesAndWeatherToastTheirErrors() {
        search("")
        idleUntil { ShadowToast.getTextOfLatestToast() == "线路查找失败，错误码为:1901" }
        // Cleared so the next wait cannot pass on the toast already shown.
        ShadowToast.reset()
        // A detail Intent without busLineId fails the same way, with code 1901.
        open<BusLineDetailActivity>(Intent().putExtra("cityCode", "110000"))
        idleUntil { ShadowToast.getTextOfLatestToast() == "线路查找失败，错误码为:1901" }

        // a city the weather server does not know
        CityStore.cityCode = "440100"
        // The loaded check waits for the error toast instead of a weather temperature.
        home { ShadowToast.getTextOfLatestToast() == "服务异常，请稍后重试" }
    }

    @Test
    fun aRouteWithoutTheLineShowsTheEmptyState() {
        val detail = open<BusLineDetailActivity>(Intent().putExtra("busLineId", "110100000001").putExtra("cityCode", "110000"))
        idleUntil { detail.stationNames.size == 4 }
        // The detail is made the route listener; this answer lacks its line, so the empty view
        // replaces the stations and the map.
        RouteSearch(detail).apply { setRouteSearchListener(detail) }.calculateBusRouteAsyn(
            RouteSearch.BusRouteQuery(RouteSearch.FromAndTo(LatLonPoint(39.9, 116.3), LatLonPoint(39.8, 116.2)), 0, "110000", 0)
        )
        idleUntil { detail.findViewById<View>(R.id.ll_empty_info).visibility == View.VISIBLE }
        assertEquals(View.GONE, detail.findViewById<View>(R.id.re_bus_station).visibility)
        assertEquals(View.GONE, detail.findViewById<MapView>(R.id.map).visibility)
    }
}
