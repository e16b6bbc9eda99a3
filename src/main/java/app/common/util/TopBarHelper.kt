package app.common.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object TopBarHelper {
    /** Pads the top bar by the status bar's height. */
    fun setup(activity: Activity, view: View) = ImmersionBar.setTitleBar(activity, view)

    /** Dark status-bar text over the light top bar. */
    fun attach(activity: Activity) = ImmersionBar.with(activity).statusBarDarkFont(true).init()
}
