package common.utils.tools

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/**
 * setupTopBar pads the top view by the status-bar height; setStatusBarDark sets dark (true) or
 * light status-bar text.
 */
object StatusBarUtil {
    fun setupTopBar(activity: Activity, view: View) = ImmersionBar.setTitleBar(activity, view)

    fun setStatusBarDark(activity: Activity, dark: Boolean) = ImmersionBar.with(activity).statusBarDarkFont(dark).init()
}
