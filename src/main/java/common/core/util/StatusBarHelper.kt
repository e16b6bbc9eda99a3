/*
 * Status-bar helpers over ImmersionBar: adjustTop pads a title view below the status bar, and init
 * turns on dark status-bar text.
 */
package common.core.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object StatusBarHelper {
    fun adjustTop(activity: Activity, view: View) = ImmersionBar.setTitleBar(activity, view)

    fun init(activity: Activity) = ImmersionBar.with(activity).statusBarDarkFont(true).init()
}
