/*
 * Puts a banner into the given container by way of AdStandIn.showBanner.
 */
package common.view.util

import android.app.Activity
import android.widget.FrameLayout
import stub.ad.AdStandIn

object AdBanner {
    fun showBanner(activity: Activity, container: FrameLayout) = AdStandIn.showBanner(activity, container)
}
