package app.ui.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/**
 * fitTopView pads the top view by the status-bar height; setLightMode sets dark (true) or light
 * status-bar text.
 */
object StatusBarUtil {
    fun fitTopView(activity: Activity, view: View) = ImmersionBar.setTitleBar(activity, view)

    fun setLightMode(activity: Activity, dark: Boolean) = ImmersionBar.with(activity).statusBarDarkFont(dark).init()
}
