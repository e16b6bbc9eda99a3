/*
 * Shows a message with a settings button and a cancel button, each passing on to the callback
 * given to setCallback.
 */
package com.transit.app.busline.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Asks the user to turn location on in the system settings.
 */
class PermissionDialog : DialogFragment() {
    interface Callback {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * With no callback set, either button just closes the dialog.
     */
    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setMessage("定位服务未开启，请在系统设置中打开定位")
        .setPositiveButton("去设置") { _, _ -> callback?.onConfirm() }
        .setNegativeButton("取消") { _, _ -> callback?.onCancel() }
        .create()
}
