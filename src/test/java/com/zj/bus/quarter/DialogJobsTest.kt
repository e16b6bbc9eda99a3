/*
 * Checks the dustbin, ad and quit dialogs over a bare AppCompatActivity. dustbin opens a fresh
 * DustbinDialog each time, while DustbinStore keeps saved items across them; confirm presses the
 * positive button of the latest AlertDialog and drains the main looper so its handler has run
 * before the next check.
 */
package com.zj.bus.quarter

import android.app.AlertDialog
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.dustbin.dialog.AdDialog
import app.dustbin.dialog.DustbinStore
import app.dustbin.dialog.DustbinDialog
import app.dustbin.dialog.QuitDialog
import com.custom.widget.CountEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DialogJobsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun dustbin() = DustbinDialog(activity).apply { show() }

    private fun confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun dustbinSavesNumberedItemsKeepsDraftsAndIgnoresBlankText() {
        var dialog = dustbin()
        dialog.findViewById<CountEditText>(R.id.edt_content).setText("  first ")
        // The counter shows the untrimmed length: "  first " has 8 characters, though it is saved
        // as "first".
        assertEquals("8/1000", dialog.findViewById<TextView>(R.id.tv_count).text.toString())
        dialog.findViewById<TextView>(R.id.tv_sure).performClick()
        assertFalse(dialog.isShowing)

        dialog = dustbin()
        dialog.findViewById<CountEditText>(R.id.edt_content).setText("second")
        dialog.findViewById<TextView>(R.id.tv_sure).performClick()
        // Items are numbered from 1 in the order saved.
        assertEquals(listOf(1 to "first", 2 to "second"), DustbinStore.items.map { it.id to it.content })

        dialog = dustbin()
        dialog.findViewById<CountEditText>(R.id.edt_content).setText("   ")
        dialog.findViewById<TextView>(R.id.tv_sure).performClick()
        // Whitespace-only text saves nothing and leaves the dialog open.
        assertTrue(dialog.isShowing)
        assertEquals(2, DustbinStore.items.size)

        dialog.findViewById<CountEditText>(R.id.edt_content).setText("draft")
        dialog.findViewById<TextView>(R.id.tv_cancel).performClick()
        // Cancelling with text asks first; the dialog closes only once the alert is confirmed.
        assertTrue(dialog.isShowing)
        confirm()
        assertFalse(dialog.isShowing)
        dialog = dustbin()
        // The cancelled text returns as a draft in the next dialog, counter 5 for "draft", and is
        // not saved as an item.
        assertEquals("draft", dialog.findViewById<CountEditText>(R.id.edt_content).text.toString())
        assertEquals("5/1000", dialog.findViewById<TextView>(R.id.tv_count).text.toString())
        assertEquals(2, DustbinStore.items.size)
    }

    @Test
    fun adAndQuitDialogsCallBackOnlyOnQuit() {
        // One counter for both dialogs, so the expected calls build up: 0, then 1, then 2.
        var called = 0
        val listener = object : AdDialog.ConfirmListener { override fun onConfirm() { called++ } }
        var ad = AdDialog(activity).apply { callback = listener; show() }
        ad.findViewById<TextView>(R.id.bt_cancle).performClick()
        // Confirming the alert that cancel opens closes the ad dialog without calling back.
        confirm()
        assertFalse(ad.isShowing)
        assertEquals(0, called)

        ad = AdDialog(activity).apply { callback = listener; show() }
        // Quit closes the dialog with no alert and calls back once.
        ad.findViewById<TextView>(R.id.bt_quit).performClick()
        assertFalse(ad.isShowing)
        assertEquals(1, called)

        val quit = QuitDialog(activity).apply {
            callback = object : QuitDialog.ConfirmListener { override fun onConfirm() { called++ } }
            show()
        }
        quit.findViewById<TextView>(R.id.bt_quit).performClick()
        assertFalse(quit.isShowing)
        assertEquals(2, called)
    }
}
