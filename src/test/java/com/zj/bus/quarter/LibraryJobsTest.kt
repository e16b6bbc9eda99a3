/*
 * Tests the coroutine service providers, pinyin keys and sorting of the city list, location
 * resolution, and the weather and feedback calls. A StubServer is started at the app's
 * api_base_url before each test and stopped after it, together with the Koin context, so the
 * repository calls in the last two tests are answered by it and what it received can be read back.
 */
package com.zj.bus.quarter

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import app.calculator.main.insurance.model.PersonItem
import app.calculator.main.insurance.model.PinyinHelper
import app.data.insurance.model.sort.ItemNameComparator
import app.data.insurance.model.ui.PersonListAdapter
import app.location.internal.util.city.CityStore
import app.location.internal.util.city.LocationManager2
import app.weather.data.repository.WeatherRepository
import com.weather.model.ApiResult
import com.weather.model.FeedbackRequest
import com.weather.model.response.WeatherResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.internal.MainDispatcherFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer
import unnamed.ServiceProviders
import java.util.Observer

@RunWith(RobolectricTestRunner::class)
class LibraryJobsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(context.getString(R.string.api_base_url))
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @OptIn(InternalCoroutinesApi::class)
    @Test
    fun serviceProvidersGiveTheMainDispatcherAndTheAndroidPreHandler() {
        // The first dispatcher factory must be a MainDispatcherFactory whose dispatcher runs work
        // on the main looper.
        val factory = ServiceProviders.loadDispatcherFactories().next() as MainDispatcherFactory
        var ranOn: Looper? = null
        // The block runs only when the main looper is idled, so ranOn is read after idle().
        GlobalScope.launch(factory.createDispatcher(emptyList())) { ranOn = Looper.myLooper() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Looper.getMainLooper(), ranOn)
        assertTrue(ServiceProviders.loadExceptionHandlers().next() is CoroutineExceptionHandler)
    }

    @Test
    fun citiesAreKeyedByPinyinSortedAndShownByName() {
        // Digits and latin letters are kept and lower-cased: 北京市1A becomes beijingshi1a.
        assertEquals("beijingshi1a", PinyinHelper.toPinyin("北京市1A"))
        val items = listOf("上海", "北京", "杭州").mapIndexed { i, name -> PersonItem(i, name, PinyinHelper.toPinyin(name), null, name) }
            .sortedWith(ItemNameComparator())
        // The order follows the pinyin: beijing, hangzhou, shanghai.
        assertEquals(listOf("北京", "杭州", "上海"), items.map { it.nickName })
        val unnamed = PersonItem(9, "?", null, null, "?")
        // An item with null pinyin sorts ahead of the named ones.
        assertEquals(listOf(unnamed) + items, (listOf(unnamed) + items).sortedWith(ItemNameComparator()))
        // Two items differing only in the fourth argument, null against empty, are equal and make
        // a set of one.
        assertEquals(setOf(items[0]), setOf(items[0], PersonItem(items[0].id, "北京", "beijing", "", "北京")))
        val adapter = PersonListAdapter(context, R.layout.layout_select_item_city, items)
        val row = adapter.getView(1, null, ListView(context))
        assertEquals("杭州", row.findViewById<TextView>(R.id.tv_city_name).text.toString())
        // Sections are the upper-cased first letters of the pinyin, and section 2, S, starts at
        // position 2, where 上海 sits.
        assertEquals(listOf("B", "H", "S"), adapter.sections.toList())
        assertEquals(2, adapter.getPositionForSection(2))
    }

    @Test
    fun locationResolvesTheNearestCityOrFails() {
        assertEquals("北京市", CityStore.currentCity)
        val manager = LocationManager2.instance
        manager.setUp() // the singleton outlives the test's application: give it this one's context
        var seen = -1
        // seen keeps the state of the last notice; -1 means none has come yet.
        manager.addCityObserver(Observer { _, _ -> seen = manager.state.state })

        // With no location permission granted yet, the attempt ends in state 0.
        manager.restartLocation()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, seen)

        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // simulateLocation gives the GPS provider a last known fix; 31.2, 121.5 must resolve to
        // 上海市 with code 310000.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.2; longitude = 121.5 })
        manager.restartLocation()
        shadowOf(Looper.getMainLooper()).idle()
        // State 1 follows success, and the city found is written through to CityStore.
        assertEquals(1, seen)
        assertEquals("上海市", manager.state.city)
        assertEquals("310000", manager.state.code)
        assertEquals("上海市", CityStore.currentCity)
        // Drops this test's observer so later notices from the singleton no longer write to seen.
        manager.deleteObservers()
    }

    @Test
    fun weatherComesForAKnownCityAndAnErrorWithToastForAnUnknownOne() = runBlocking {
        val headers = mapOf<String, Any>("Content-Type" to "application/x-www-form-urlencoded")
        // 330100 is answered with moji data for 杭州市 at a temperature of 8.
        val known = WeatherRepository().getWeatherInfo(headers, mapOf("city" to "330100"))
        val weather = (known as ApiResult.Success<WeatherResponse?>).data!!
        assertEquals("moji", weather.weatherProvider)
        assertEquals("杭州市", weather.mojiData!!.city!!.name)
        assertEquals("8", weather.mojiData!!.condition!!.temp)

        val unknown = WeatherRepository().getWeatherInfo(headers, mapOf("city" to "999999"))
        // An unknown city code gives an Error and also shows the toast checked below.
        assertTrue(unknown is ApiResult.Error)
        assertEquals("没有该城市的天气", ShadowToast.getTextOfLatestToast())

        server.stop() // a request that can't reach the server ends as an Error too
        assertTrue(WeatherRepository().getWeatherInfo(headers, mapOf("city" to "330100")) is ApiResult.Error)
    }

    @Test
    fun feedbackIsHeldByTheServerAndEmptyContentRefused() = runBlocking {
        val request = FeedbackRequest().apply {
            content = "站牌不清楚"; contactInformation = "13800000000"; feedbackType = 2
        }
        // Success carries the text 反馈成功, and the server keeps the posted body, read back field by
        // field.
        assertEquals(ApiResult.Success("反馈成功"), WeatherRepository().feedback(request))
        assertEquals("站牌不清楚", server.feedbacks.single().get("content").asString)
        assertEquals(2, server.feedbacks.single().get("feedbackType").asInt)

        request.content = ""
        // Empty content gives an Error and the server holds no second feedback.
        assertTrue(WeatherRepository().feedback(request) is ApiResult.Error)
        assertEquals(1, server.feedbacks.size)
    }
}
