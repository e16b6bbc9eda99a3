/*
 * Covers the road-rescue and feedback screens: the rescue fragment's two tabbed lists whose rows
 * dial a number, the settings links into FeedbackActivity, and sending feedback to the StubServer
 * started before each test. Validation paths are checked by the toasts they show and by the server
 * holding no feedback. Koin and the server are stopped after every test.
 */
package com.belrebex.fjgiaksjd.feedback

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belrebex.fjgiaksjd.roadrescue.RoadRescueFragment
import com.transit.app.feedback.SettingsActivity
import com.zj.bus.quarter.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class RescueFeedbackJobsTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Started before every test, at the app's api_base_url.
        server = StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.api_base_url))
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * The list is measured and laid out first, since unbound rows have no view holder to click.
     */
    private fun RecyclerView.clickRow(position: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun rescueTabsSwitchListsAndRowsDialTheirNumber() {
        // A plain AppCompatActivity hosts the fragment; commitNow makes its view available at
        // once.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = RoadRescueFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        val rescue = view.findViewById<RecyclerView>(R.id.rv_road_rescue)
        val insurance = view.findViewById<RecyclerView>(R.id.rv_insurance_company)

        // Row 3 of the rescue list starts an Intent whose data is a tel: URI.
        rescue.clickRow(3)
        assertEquals("tel:400-818-1010", shadowOf(activity).nextStartedActivity.data.toString())

        // Switching tabs hides one list, shows the other and swaps the tab text colors between
        // white and gray.
        view.findViewById<View>(R.id.ll_insurance_company).performClick()
        assertEquals(View.GONE, rescue.visibility)
        assertEquals(View.VISIBLE, insurance.visibility)
        assertEquals(Color.WHITE, view.findViewById<TextView>(R.id.tv_insurance_company).currentTextColor)
        assertEquals(Color.parseColor("#707379"), view.findViewById<TextView>(R.id.tv_road_rescue).currentTextColor)
        // Insurance rows use ACTION_DIAL, which opens the dialer instead of placing the call.
        insurance.clickRow(1)
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:95519", dial.data.toString())

        view.findViewById<View>(R.id.ll_road_rescue).performClick()
        assertEquals(View.VISIBLE, rescue.visibility)
        // Back on rescue, the insurance tab's indicator is INVISIBLE, so it keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.iv_indicator_insurance_company).visibility)
    }

    @Test
    fun settingsOpensFeedbackAndReport() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.tv_feedback).performClick()
        var started = shadowOf(settings).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, started.component!!.className)
        var feedback = Robolectric.buildActivity(FeedbackActivity::class.java, started).setup().get()
        assertEquals("意见反馈", feedback.findViewById<TextView>(R.id.tv_title).text.toString())

        settings.findViewById<View>(R.id.tv_report).performClick()
        started = shadowOf(settings).nextStartedActivity
        // The report link adds jubao_type 11; because getIntExtra defaults to 0, this check fails
        // if the extra is missing.
        assertEquals(11, started.getIntExtra("jubao_type", 0))
        feedback = Robolectric.buildActivity(FeedbackActivity::class.java, started).setup().get()
        // The same activity titles itself by that extra.
        assertEquals("投诉举报", feedback.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun feedbackIsSentWithTypeContentAndPhone() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val commit = activity.findViewById<TextView>(R.id.tv_commit)
        // Commit stays disabled until both the content and the phone hold text.
        assertFalse(commit.isEnabled)
        activity.findViewById<RadioButton>(R.id.rb_gz).performClick()
        // Picking rb_gz sets its text color and the other option's to the two given color
        // resources.
        assertEquals(ContextCompat.getColor(activity, 2131034179), activity.findViewById<RadioButton>(R.id.rb_gz).currentTextColor)
        assertEquals(ContextCompat.getColor(activity, 2131034171), activity.findViewById<RadioButton>(R.id.rb_jy).currentTextColor)
        // The padding spaces are sent trimmed, as the server check below shows.
        activity.findViewById<EditText>(R.id.et_idea).setText("  站牌看不清 ")
        assertFalse(commit.isEnabled)
        activity.findViewById<EditText>(R.id.et_phone).setText("13800000000")
        assertTrue(commit.isEnabled)
        commit.performClick()
        // Up to 500 rounds of looper idling and 10 ms sleeps, ending as soon as the activity
        // finishes after the send.
        for (i in 0 until 500) {
            if (activity.isFinishing) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(activity.isFinishing)
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast())
        val held = server.feedbacks.single()
        // rb_gz is sent as feedbackType 3.
        assertEquals(3, held.get("feedbackType").asInt)
        assertEquals("站牌看不清", held.get("content").asString)
        assertEquals("13800000000", held.get("contactInformation").asString)
    }

    @Test
    fun badPhoneOrBlankTextSendsNothingAndContactNumberIsCopied() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_idea).setText("站牌看不清")
        // A ten-digit number is refused before anything is sent.
        activity.findViewById<EditText>(R.id.et_phone).setText("1380000000")
        activity.findViewById<View>(R.id.tv_commit).performClick()
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        // Whitespace-only content counts as empty.
        activity.findViewById<EditText>(R.id.et_idea).setText("   ")
        activity.findViewById<EditText>(R.id.et_phone).setText("13800000000")
        activity.findViewById<View>(R.id.tv_commit).performClick()
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        // Runs any queued work so that a send would have reached the server before the server is
        // checked for being empty.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(server.feedbacks.isEmpty())
        assertFalse(activity.isFinishing)

        // The contact dialog's copy button puts the contact number on the clipboard as plain text
        // and confirms with a toast.
        activity.findViewById<View>(R.id.tv_lxkf).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_copy).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("100000001", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
    }
}
