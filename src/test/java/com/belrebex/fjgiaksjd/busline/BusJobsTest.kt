/*
 * Runs the bus screens end to end on top of BusTest's host: the home fragment with stations and
 * weather, collecting, locating, line detail, the collected list, search, the city picker and
 * settings. Data comes from the StubServer that BusTest starts, so each wait goes through
 * idleUntil until the screen shows it. Started screens are taken with next and built with open
 * from that same Intent. Collect marks are told apart by the drawable resource they were made
 * from.
 */
package com.belrebex.fjgiaksjd.busline

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.base.module.collect.CollectHelper
import app.location.internal.util.city.LocationManager2
import app.location.internal.util.city.resId
import app.location.internal.util.city.CityStore as CityNameStore
import com.amap.api.maps.MapView
import com.belrebex.fjgiaksjd.iughajdd.BusLineDetailActivity
import com.transit.app.feedback.SettingsActivity
import com.zj.bus.quarter.R
import core.data.source.bus.manager.CityStore
import core.data.source.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class BusJobsTest : BusTest() {
    /**
     * Gives the resource id the ImageView's drawable came from, which tells the collected icon
     * from the normal one.
     */
    private fun mark(view: View) = shadowOf((view as ImageView).drawable).createdFromResId

    /**
     * Every caller here works in the city with code 110000, so the detail Intent must carry that
     * code next to the line id.
     */
    private fun assertOpensDetail(from: Activity, busLineId: String) {
        val opened = next(from)
        assertEquals(BusLineDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(busLineId, opened.getStringExtra("busLineId"))
        assertEquals("110000", opened.getStringExtra("cityCode"))
    }

    @Test
    fun homeListsStationsWithWeatherAndCollectsStations() {
        val home = home()
        // 招呼站 and lines without an end are left out, "(公交站)" is dropped
        assertEquals(listOf("天安门东", "王府井", "北京站东公交场站", "崇文门"), home.stations.map { it.name })
        // The fourth station keeps only its one line that has an end.
        assertEquals(listOf("52路(崇文门--建国门)"), home.stations[3].lines.map { it.name })
        assertEquals("3°", home.text(R.id.tv_calendar_weather_tem))
        assertEquals("晴", home.text(R.id.tv_calendar_weather_text))
        assertEquals("北京市", home.text(R.id.tv_calendar_location))
        // The weather icon must be the one resId maps 0 to.
        assertEquals(resId(0), shadowOf(home.find<ImageView>(R.id.iv_calendar_weather_icon).drawable).createdFromResId)
        // Location is ready here because BusTest granted permissions and turned GPS on, so the
        // prompt to enable it stays hidden.
        assertEquals(View.GONE, home.find<View>(R.id.ll_location).visibility)

        val list = home.find<RecyclerView>(R.id.rc_bus)
        // row lays the list out again on each call, so the icon read after a click is the one now
        // on screen. The two clicks collect, then uncollect.
        row(list, 0).findViewById<View>(R.id.iv_collect).performClick()
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast())
        assertEquals(R.mipmap.ic_collect_checked, mark(row(list, 0).findViewById(R.id.iv_collect)))
        row(list, 0).findViewById<View>(R.id.iv_collect).performClick()
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast())
        assertEquals(R.mipmap.ic_collect_normal, mark(row(list, 0).findViewById(R.id.iv_collect)))
    }

    @Test
    fun locateMakesTheLocatedCityCurrentOrToastsTheFailure() {
        LocationManager2.instance.setUp() // the singleton outlives the test's application: give it this one's context
        val home = home()
        // the button the user sees, shown also once location is ready
        fun locate(lat: Double, lon: Double) {
            locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER,
                Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon })
            assertTrue(home.find<View>(R.id.tv_open).isShown)
            home.find<View>(R.id.tv_open).performClick()
        }
        // With no fix yet, the press ends in the failure toast.
        home.find<View>(R.id.tv_open).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "定位失败，请稍后再试！" }

        locate(31.24, 121.48)
        // Name and station count arrive separately, so the wait needs both.
        idleUntil { home.text(R.id.tv_calendar_location) == "上海市" && home.stations.size == 2 }
        assertEquals("310000", CityStore.cityCode)
        assertEquals(listOf("人民广场", "南京东路"), home.stations.map { it.name })
        assertEquals("9°", home.text(R.id.tv_calendar_weather_tem))

        locate(30.27, 120.16) // the phone moved: locating again follows it
        idleUntil { home.text(R.id.tv_calendar_location) == "杭州市" }
        assertEquals("330100", CityStore.cityCode)
    }

    @Test
    fun lineDetailShowsTheLineReversesItAndKeepsItCollected() {
        val home = home()
        row(home.find(R.id.rc_bus), 0).findViewById<ViewGroup>(R.id.ll_lines).getChildAt(0).performClick()
        val intent = next(home.requireActivity())
        val detail = open<BusLineDetailActivity>(intent)
        // Stations and the drawn route load apart, so both are awaited.
        idleUntil { detail.stationNames.size == 4 && detail.findViewById<MapView>(R.id.map).map.polylines.isNotEmpty() }
        assertEquals("1路", detail.text(R.id.tv_title))
        assertEquals("天安门东(公交站)", detail.text(R.id.tv_start))
        assertEquals("北京站东公交场站", detail.text(R.id.tv_end))
        // Unlike the home list, the detail keeps the "(公交站)" suffix.
        assertEquals(listOf("天安门东(公交站)", "王府井(公交站)", "东单路口", "北京站东公交场站"), detail.stationNames)
        val map = detail.findViewById<MapView>(R.id.map).map
        assertEquals(4, map.markers.size)
        // One polyline, with a point per station.
        assertEquals(4, map.polylines.single().points.size)

        // Reversing swaps start and end and reverses the station order.
        detail.findViewById<View>(R.id.im_direction_reveral).performClick()
        assertEquals("北京站东公交场站", detail.text(R.id.tv_start))
        assertEquals("天安门东(公交站)", detail.text(R.id.tv_end))
        assertEquals(listOf("北京站东公交场站", "东单路口", "王府井(公交站)", "天安门东(公交站)"), detail.stationNames)

        assertEquals(R.mipmap.ic_collect_normal, mark(detail.findViewById(R.id.im_collect)))
        detail.findViewById<View>(R.id.im_collect).performClick()
        assertEquals(R.mipmap.ic_collect_checked, mark(detail.findViewById(R.id.im_collect)))
        detail.finish()
        // A fresh screen for the same line shows it collected, so the mark is stored rather than
        // held by the screen.
        val again = open<BusLineDetailActivity>(intent)
        assertEquals(R.mipmap.ic_collect_checked, mark(again.findViewById(R.id.im_collect)))
        again.findViewById<View>(R.id.im_collect).performClick()
        assertEquals(R.mipmap.ic_collect_normal, mark(again.findViewById(R.id.im_collect)))
        again.findViewById<View>(R.id.im_collect).performClick() // collected again on the same screen
        // After collect, uncollect and collect, exactly one entry remains, stored with the city
        // name.
        assertEquals("北京市", CollectHelper.list().single().cityName)
    }

    @Test
    fun collectedLinesAreListedAndOpenTheirDetail() {
        // The line is collected straight from its detail screen before the home opens.
        val detail = open<BusLineDetailActivity>(Intent().putExtra("busLineId", "110100000052").putExtra("cityCode", "110000"))
        idleUntil { detail.stationNames.isNotEmpty() }
        detail.findViewById<View>(R.id.im_collect).performClick()

        val home = home()
        home.find<View>(R.id.im_home_collect).performClick()
        val collect = open<CollectActivity>(next(home.requireActivity()))
        val list = collect.findViewById<RecyclerView>(R.id.rv_list)
        // Only the line collected above is listed.
        assertEquals(1, list.adapter!!.itemCount)
        val line = row(list, 0)
        assertEquals("52路", line.findViewById<TextView>(R.id.tv_line_name).text.toString())
        line.performClick()
        assertOpensDetail(collect, "110100000052")
    }

    @Test
    fun searchFindsLinesByNameInTheCurrentCity() {
        val home = home()
        home.find<View>(R.id.tv_search).performClick()
        val search = open<BusSearchActivity>(next(home.requireActivity()))
        search.findViewById<EditText>(R.id.et_search).setText("1路")
        search.findViewById<View>(R.id.tv_do_search).performClick()
        val list = search.findViewById<RecyclerView>(R.id.rv_list)
        // The search answers asynchronously, so the test waits for rows before counting.
        idleUntil { list.adapter!!.itemCount > 0 }
        assertEquals(1, list.adapter!!.itemCount)
        row(list, 0).performClick()
        assertOpensDetail(search, "110100000001")
    }

    @Test
    fun pickedCityBecomesCurrentAndTheHomeLoadsIt() {
        val home = home()
        home.find<View>(R.id.ll_top_location).performClick()
        val picker = open<PickerActivity>(next(home.requireActivity()))
        // Row 1 of the picker is the city expected to become 上海市.
        row(picker.findViewById(R.id.rv_list), 1).performClick()
        idleUntil { home.text(R.id.tv_calendar_location) == "上海市" && home.stations.size == 2 }
        assertEquals(listOf("人民广场", "南京东路"), home.stations.map { it.name })
        assertEquals("310000", CityStore.cityCode)
        // Both the code store and the name store follow the pick.
        assertEquals("上海市", CityNameStore.currentCity)
    }

    @Test
    fun settingsAndTheBeianPageOpen() {
        val home = home()
        home.find<View>(R.id.im_home_setting).performClick()
        // The settings and record pages start from the host activity, since the fragment starts
        // screens through it.
        assertEquals(SettingsActivity::class.java.name, next(home.requireActivity()).component!!.className)
        home.find<View>(R.id.ll_calender_beian).performClick()
        val web = open<WebActivity>(next(home.requireActivity()))
        // The web screen is titled 备案 and its WebView has loaded that page's address.
        assertEquals("备案", web.text(R.id.tv_title))
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
