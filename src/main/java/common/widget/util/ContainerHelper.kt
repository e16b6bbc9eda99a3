package common.widget.util

import android.app.Activity
import android.widget.FrameLayout
import stub.ad.AdStandIn

/** An ad banner in the container (ad stand-in). */
object ContainerHelper {
    fun attach(activity: Activity, container: FrameLayout) = AdStandIn.showBanner(activity, container)
}
