package com.zj.bus.quarter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.Manifest
import android.os.Looper
import com.dallanor.app.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/**
 * Starts the app under Robolectric, its host here, with the stand-in server running: launches the
 * launcher activity and prints what each of its four tabs shows (README: the start command). Not a
 * test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val server = StubServer.start(app.getString(R.string.api_base_url))
        // the user has allowed location, as the screen asks
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        for (tab in listOf(R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four)) {
            main.findViewById<View>(tab).performClick()
            repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } // the server's answers
            println("=== tab ${main.resources.getResourceEntryName(tab)}")
            print(main.window.decorView, "")
        }
        server.stop()
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}${if (view.id > 0) " #" + view.resources.getResourceEntryName(view.id) else ""}$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
