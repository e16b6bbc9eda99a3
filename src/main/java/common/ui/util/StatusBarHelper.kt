package common.ui.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/**
 * applyTopBar and setTopView pad the top view by the status-bar height; setLightStatusBar sets
 * dark (true) or light status-bar text.
 */
object StatusBarHelper {
    fun applyTopBar(activity: Activity, view: View) = ImmersionBar.setTitleBar(activity, view)

    fun setTopView(activity: Activity, view: View) = ImmersionBar.setTitleBar(activity, view)

    fun setLightStatusBar(activity: Activity, dark: Boolean) = ImmersionBar.with(activity).statusBarDarkFont(dark).init()
}
