/*
 * Shows an ad in a dimmed dialog with two buttons. The quit button notifies the optional callback
 * and then closes the dialog. The cancel button closes it only through a confirmation helper.
 */
package app.dustbin.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.zj.bus.quarter.R
import app.base.core.BaseDialog
import app.helper.core.DialogHelper

class AdDialog(context: Context) :
    BaseDialog(context) {
    var callback: ConfirmListener? = null

    override val layoutId: Int = R.layout.dialog_ad

    @SuppressLint("StaticFieldLeak")
    private var context: Context? = context

    override val dimAmount: Float
        get() = 0.8f

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        DialogHelper.loadAd(context as Activity, findViewById<FrameLayout>(R.id.fl_container), 1)

        findViewById<TextView>(R.id.bt_quit).setOnClickListener {
            // The callback is nullable and set from outside; if it is unset, pressing quit only
            // dismisses.
            callback?.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.bt_cancle).setOnClickListener {
            // dismiss sits inside the block handed to DialogHelper.showConfirm, so whether the
            // dialog closes depends on that helper running the block.
            DialogHelper.showConfirm(context as Activity)  {
                dismiss()
            }
        }
    }

    interface ConfirmListener {
        // Called when the quit button is pressed.
        fun onConfirm()
    }

    override val enterAnim: Nothing?
        get() =null

    override val exitAnim: Nothing?
        get() =null
}
