package app.tools.util

import android.app.Activity
import stub.ad.AdStandIn

/**
 * The gates of the line detail screen.
 */
object ActionGate {
    fun whenClicked(activity: Activity, block: () -> Unit) = AdStandIn.gate(block)

    fun whenReady(activity: Activity, block: () -> Unit) = AdStandIn.gate(block)
}
