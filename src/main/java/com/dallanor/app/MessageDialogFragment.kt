/*
 * Shows a dialog whose only content is one line of text, filled from messageResId when a caller
 * has set it and otherwise from the camera permission hint string.
 */
package com.dallanor.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zj.bus.quarter.R

class MessageDialogFragment : DialogFragment() {



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_fragment_message_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvMessage: TextView = requireView().findViewById(R.id.tvMessage)
        tvMessage.text = getString(messageResId ?: R.string.camera_permission_hint)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    /**
     * Read once in onViewCreated, so it must be set before the dialog's view is created.
     */
    var messageResId: Int? = null

}
