// Stand-in for the ad and sign-in services the app shows banners of and gates screens behind
// (none is named in the code, and none is rebuilt here): a banner is a plain placeholder view, and
// a gate lets its block run.
package stub.ad

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

object AdStandIn {
    fun showBanner(activity: Activity, container: FrameLayout) {
        container.removeAllViews()
        container.addView(TextView(activity).apply {
            text = "广告"
            gravity = Gravity.CENTER
            setTextColor(Color.DKGRAY)
            setBackgroundColor(Color.LTGRAY)
        })
    }

    fun gate(block: () -> Unit) = block()
}
