/*
 * Shows a dimmed quit prompt whose only wired button notifies the optional callback and then
 * dismisses the dialog. Both the enter and exit animations are null.
 */
package app.dustbin.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.zj.bus.quarter.R
import app.base.core.BaseDialog

class QuitDialog(context: Context) :
    BaseDialog(context) {
    var callback: ConfirmListener? = null

    override val layoutId: Int = R.layout.dialog_quit

    override val dimAmount: Float
        get() = 0.8f

    @SuppressLint("SetTextI18n")
    override fun onCreate() {

        findViewById<TextView>(R.id.bt_quit).setOnClickListener {
            // With no callback set, pressing quit only closes the dialog.
            callback?.onConfirm()
            dismiss()
        }
    }

    override val enterAnim: Nothing?
        get() =null

    override val exitAnim: Nothing?
        get() =null

    interface ConfirmListener {
        // Called when the quit button is pressed.
        fun onConfirm()
    }
}
