/*
 * Sets up the base for the bus screen tests. Before each test it grants the location permissions,
 * turns GPS on and starts StubServer at api_base_url. After each test it destroys every host
 * activity and stops the server and Koin. idleUntil advances the main looper in small steps until
 * a condition holds, or fails the test.
 */
package com.belrebex.fjgiaksjd.busline

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zj.bus.quarter.R
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.server.StubServer
import java.time.Duration

/** The bus screens' host: location permissions granted, GPS on, the stand-in server up. */
@RunWith(RobolectricTestRunner::class)
abstract class BusTest {
    val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use takes the shadow of the current application's LocationManager.
     */
    val locationManager get() = shadowOf(app.getSystemService(LocationManager::class.java))
    private lateinit var server: StubServer
    /**
     * Hosts built by home, kept so stopHost can pause, stop and destroy each one.
     */
    private val hosts = mutableListOf<ActivityController<AppCompatActivity>>()

    @Before
    fun startHost() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        )
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Started before any screen so their requests reach it.
        server = StubServer.start(app.getString(R.string.api_base_url))
    }

    @After
    fun stopHost() {
        // Hosts go first, so no screen is live once the server stops.
        hosts.forEach { it.pause().stop().destroy() }
        server.stop()
        stopKoin()
    }

    /** Lets the main looper run (searches, weather, delayed posts) until done holds. */
    fun idleUntil(done: () -> Boolean) {
        // Up to 200 steps of 50 ms looper time; the real 10 ms sleep lets other threads post their
        // answers back.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /** BusHomeFragment in an activity, once its stations and weather show. */
    fun home(loaded: (BusHomeFragment) -> Boolean = { it.text(R.id.tv_calendar_weather_tem).isNotEmpty() }): BusHomeFragment {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { hosts.add(it) }.get()
        val home = BusHomeFragment()
        // commitNow ensures the fragment's view exists before the wait.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        idleUntil { loaded(home) }
        return home
    }

    inline fun <reified A : Activity> open(intent: Intent): A =
        Robolectric.buildActivity(A::class.java, intent).setup().get()

    /**
     * The platform value is checked against the non-null return type, so a missing start throws
     * here.
     */
    fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    fun <V : View> BusHomeFragment.find(id: Int): V = requireView().findViewById(id)

    fun BusHomeFragment.text(id: Int) = find<TextView>(id).text.toString()

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Row i of a list, laid out. */
    fun row(list: RecyclerView, i: Int): View {
        // Measured and laid out at 1080 by 1920 so the RecyclerView binds its rows before the
        // lookup.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }
}
