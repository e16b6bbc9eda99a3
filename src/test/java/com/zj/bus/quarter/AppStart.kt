package com.zj.bus.quarter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.dustbin.dialog.DustbinDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.StubServer

/**
 * Starts the app under Robolectric, its host here, with the stand-in server running, and prints
 * what the first screen shows (README: the start command). Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val server = StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.api_base_url))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = DustbinDialog(activity).apply { show() }
        print(dialog.window!!.decorView, "")
        server.stop()
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}${if (view.id > 0) " #" + view.resources.getResourceEntryName(view.id) else ""}$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
