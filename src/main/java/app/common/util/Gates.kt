package app.common.util

import android.app.Activity
import android.widget.FrameLayout
import stub.ad.AdStandIn

/** The gate before a screen opens: goes through the ad/sign-in stand-in, which runs the block. */
fun Activity.beforeOpen(block: () -> Unit) = AdStandIn.gate(block)

/** The gate before a calculation: goes through the ad/sign-in stand-in, which runs the block. */
fun Activity.beforeCalculate(block: () -> Unit) = AdStandIn.gate(block)

/** An ad banner in the container (ad stand-in). */
fun Activity.showInContainer(container: FrameLayout) = AdStandIn.showBanner(this, container)
