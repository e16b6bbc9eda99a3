package common.view.tab

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object TabLayoutHelper {
    /**
     * Pads the top bar by the status bar's height.
     */
    fun setup(activity: Activity, view: View) = ImmersionBar.setTitleBar(activity, view)
}
