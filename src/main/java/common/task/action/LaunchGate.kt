package common.task.action

import android.app.Activity
import stub.ad.AdStandIn

/** The gate before a screen opens: goes through the ad/sign-in stand-in, which runs the block. */
object LaunchGate {
    fun runAfterCheck(activity: Activity, block: () -> Unit) = AdStandIn.gate(block)
}
