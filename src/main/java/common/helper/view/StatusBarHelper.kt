package common.helper.view

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/**
 * applyTop pads the top view by the status-bar height; setFullScreen sets dark (true) or light
 * status-bar text.
 */
object StatusBarHelper {
    fun applyTop(activity: Activity, view: View) = ImmersionBar.setTitleBar(activity, view)

    fun setFullScreen(activity: Activity, dark: Boolean) = ImmersionBar.with(activity).statusBarDarkFont(dark).init()
}
