/*
 * Small UI helpers for an activity. They put an ad banner in a container, show a confirmation
 * alert whose positive button runs a block, and bind a click that runs a block.
 */
package app.helper.core

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.FrameLayout
import stub.ad.AdStandIn

object DialogHelper {
    /**
     * Shows the ad banner in the container.
     */
    fun loadAd(activity: Activity, container: FrameLayout, type: Int) {
        AdStandIn.showBanner(activity, container)
    }

    /**
     * Asks for confirmation; OK runs the block.
     */
    fun showConfirm(activity: Activity, block: () -> Unit) {
        // The negative button has no listener, so it only closes the alert.
        AlertDialog.Builder(activity)
            .setMessage("确定要离开吗？")
            .setPositiveButton("确定") { _, _ -> block() }
            .setNegativeButton("取消", null)
            .show()
    }

    fun <T : View> setOnClick(view: T, block: () -> Unit) {
        view.setOnClickListener { block() }
    }
}
