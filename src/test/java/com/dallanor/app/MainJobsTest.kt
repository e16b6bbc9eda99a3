/*
 * Drives the app's main activity under Robolectric and checks what the user sees. launch builds it
 * from the launch intent and waits until the first tab shows a temperature; tap clicks a tab and
 * drains the main looper; assertMarked checks that just the given tab is selected and its label
 * white. The tests cover tab switching, recreation, the double back press, the tax detail pages
 * and the message dialog, the last two in a bare AppCompatActivity.
 */
package com.dallanor.app

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.app.calc.income.TaxDetailsActivity
import com.belrebex.fjgiaksjd.busline.BusTest
import com.zj.bus.quarter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MainJobsTest : BusTest() {
    private fun launch(): MainActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // setup() leaves the activity resumed, but the temperature is filled in later, so waiting
        // keeps later reads off a half-loaded first tab.
        idleUntil { main.fragmentOne!!.requireView().findViewById<TextView>(R.id.tv_calendar_weather_tem).text.isNotEmpty() }
        return main
    }

    private fun MainActivity.tap(tab: Int) {
        findViewById<LinearLayout>(tab).performClick()
        // Idling runs what the click posted to the main thread, so the switch is finished when the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MainActivity.assertMarked(tab: Int, text: Int) {
        // Each tab's selection is compared with whether it is the given one: for ll_two that is
        // false, true, false, false.
        listOf(R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four).forEach { assertEquals(it == tab, findViewById<View>(it).isSelected) }
        assertEquals(ContextCompat.getColor(this, R.color.white), findViewById<TextView>(text).currentTextColor)
    }

    @Test
    fun launchShowsTheBusTabAndTabsSwitchKeepingState() {
        val main = launch()
        val bus = main.fragmentOne!!
        assertTrue(bus.isVisible)
        main.assertMarked(R.id.ll_one, R.id.tv_one)
        // Kept so the return to this tab can show the list still holds as many stations.
        val stations = bus.requireView().findViewById<RecyclerView>(R.id.rc_bus).adapter!!.itemCount
        assertTrue(stations > 0)

        main.tap(R.id.ll_two)
        assertTrue(main.fragmentTwo!!.isVisible)
        assertFalse(bus.isVisible)
        main.assertMarked(R.id.ll_two, R.id.tv_two)
        // An unselected label takes colorIndicatorBg instead of white.
        assertEquals(ContextCompat.getColor(main, R.color.colorIndicatorBg), main.findViewById<TextView>(R.id.tv_one).currentTextColor)
        main.tap(R.id.ll_three)
        assertTrue(main.fragmentThree!!.requireView().findViewById<RecyclerView>(R.id.rv_road_rescue).isShown)
        main.assertMarked(R.id.ll_three, R.id.tv_three)
        main.tap(R.id.ll_four)
        // Seven entries, the same seven pages that eachTaxDetailEntryOpensItsPage walks through.
        assertEquals(7, main.fragmentFour!!.requireView().findViewById<ListView>(R.id.lv_tax_details).adapter.count)
        main.assertMarked(R.id.ll_four, R.id.tv_four)

        main.tap(R.id.ll_one)
        assertSame(bus, main.fragmentOne)
        assertTrue(bus.isVisible && !main.fragmentFour!!.isVisible)
        assertEquals(stations, bus.requireView().findViewById<RecyclerView>(R.id.rc_bus).adapter!!.itemCount)
        main.assertMarked(R.id.ll_one, R.id.tv_one)
    }

    @Test
    fun recreationStartsAgainFromTabOneWithOneFragmentPerTab() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        controller.get().tap(R.id.ll_two)
        // recreate() destroys and rebuilds the activity as a configuration change does; the tab
        // chosen before is not restored.
        val main = controller.recreate().get() // as on rotation
        shadowOf(Looper.getMainLooper()).idle()
        // A lambda, so each call reads the fragment manager afresh; tab fragments are those added
        // to the container con.
        val tabs = { main.supportFragmentManager.fragments.filter { it.id == R.id.con } }
        // Exactly one fragment sits in the container after recreation, with no restored second tab
        // beside it.
        assertEquals(listOf(main.fragmentOne), tabs())
        main.assertMarked(R.id.ll_one, R.id.tv_one)
        main.tap(R.id.ll_two)
        assertEquals(listOf(main.fragmentTwo), tabs().filter { it.isVisible })
    }

    @Test
    fun backTwiceWithinTwoSecondsCloses() {
        val main = launch()
        main.onBackPressed()
        // The first press only shows this hint and leaves the activity running.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // The second press comes at once, inside the two-second window the test name gives, so it
        // finishes the activity.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun eachTaxDetailEntryOpensItsPage() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val four = FourFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, four).commitNow()
        val list = four.requireView().findViewById<ListView>(R.id.lv_tax_details)
        val pages = listOf(R.layout.view_tax_staff, R.layout.view_tax_soleprop, R.layout.view_tax_partner, R.layout.view_tax_individual,
            R.layout.view_tax_business, R.layout.view_tax_institution, R.layout.view_tax_reference)
        // Position i must open pages[i]: the started activity is built from the click's intent and
        // its text compared with the layout inflated directly, so position 2 must show
        // view_tax_partner's text.
        pages.forEachIndexed { i, page ->
            list.performItemClick(null, i, i.toLong())
            // nextStartedActivity takes the click's intent off Robolectric's queue, so each round
            // reads its own.
            val details = Robolectric.buildActivity(TaxDetailsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            val shown = details.findViewById<NestedScrollView>(R.id.fl_tax_details).getChildAt(0) as TextView
            assertEquals((LayoutInflater.from(host).inflate(page, null) as TextView).text, shown.text)
        }
    }

    @Test
    fun messageDialogShowsItsMessageOrTheCameraHint() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val plain = MessageDialogFragment()
        plain.showNow(host.supportFragmentManager, "plain")
        // A dialog given no messageResId shows the camera permission hint.
        assertEquals(host.getString(R.string.camera_permission_hint), plain.requireView().findViewById<TextView>(R.id.tvMessage).text.toString())
        val given = MessageDialogFragment().apply { messageResId = R.string.app_name }
        given.showNow(host.supportFragmentManager, "given")
        assertEquals(host.getString(R.string.app_name), given.requireView().findViewById<TextView>(R.id.tvMessage).text.toString())
    }
}
