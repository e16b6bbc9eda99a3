package core.util.common

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object StatusBarHelper {
    /** Pads view by the status bar's height. */
    fun applyStatusBarPadding(activity: Activity, view: View) = ImmersionBar.setTitleBar(activity, view)

    /** light: a light status bar, with dark text. */
    fun setLightStatusBar(activity: Activity, light: Boolean) = ImmersionBar.with(activity).statusBarDarkFont(light).init()
}
