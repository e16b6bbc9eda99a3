/*
 * Page helpers: banner and gate calls pass straight to AdStandIn, and requestPermissions runs the
 * granted block at once or asks the user through the activity's result registry, under the key
 * "permissions" plus code, so code 2 gives "permissions2". The activity must be a
 * ComponentActivity, and locationPermissions supplies the set BaseVmFragment asks for.
 */
package core.page.helper

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import stub.ad.AdStandIn

object PageHelper {
    fun showBanner(activity: Activity, container: FrameLayout) = AdStandIn.showBanner(activity, container)

    /**
     * The activity is not passed on; AdStandIn.gate gets only block.
     */
    fun start(activity: Activity, block: () -> Unit) = AdStandIn.gate(block)

    fun locationPermissions() = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    )

    /**
     * Runs onGranted at once when all the permissions are held, else asks for them and runs it
     * once the user grants them all.
     */
    fun requestPermissions(activity: Activity, code: Int, vararg permissions: String, onGranted: () -> Unit) {
        // An empty permission list passes all(), so onGranted runs at once.
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            onGranted()
            return
        }
        (activity as ComponentActivity).activityResultRegistry
            .register("permissions$code", ActivityResultContracts.RequestMultiplePermissions()) { result ->
                if (result.values.all { it }) onGranted()
            }
            .launch(arrayOf(*permissions))
    }
}
