package common.util.tools

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/**
 * applyTopPadding pads the top view by the status-bar height; setLightStatusBar sets dark (true)
 * or light status-bar text.
 */
object StatusBarHelper {
    fun applyTopPadding(activity: Activity, view: View) = ImmersionBar.setTitleBar(activity, view)

    fun setLightStatusBar(activity: Activity, dark: Boolean) = ImmersionBar.with(activity).statusBarDarkFont(dark).init()
}
