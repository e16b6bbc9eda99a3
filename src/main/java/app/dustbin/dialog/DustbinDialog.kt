/*
 * Lets the user write a text entry, save it with an incrementing id in DustbinStore, and keep an
 * unfinished draft in SpUtil. onCreate picks the next id from the persisted dustbinId, restores
 * any draft, wires a live counter against 1000, and sets the cancel and confirm handlers. Confirm
 * clears the draft, saves through saveDustbinItem, and then notifies the callback.
 */
package app.dustbin.dialog

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.FrameLayout
import android.widget.TextView
import com.custom.widget.CountEditText
import com.zj.bus.quarter.R
import app.base.core.BaseDialog
import app.util.core.SpUtil
import app.helper.core.DialogHelper

class DustbinDialog(mContext: Context) :
    BaseDialog(mContext) {
    private var callback: ConfirmListener? = null

    override val layoutId: Int
        get() = R.layout.dialog_dustbin

    override val dimAmount: Float
        get() = 0.8f

    fun setOnClickListener(onClickListener: ConfirmListener) {
        callback = onClickListener
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        DialogHelper.loadAd(hostContext as Activity, findViewById<FrameLayout>(R.id.fl_ad_delete_wardrobe), 1)

        // Id for the entry that will be saved; numbering restarts when the list is empty
        if (DustbinStore.items.size == 0) {
            newDustbinId = 1
        } else {
            // For example, a stored dustbin_id of 4 with a non-empty list gives 5. The id is
            // persisted only when saveDustbinItem runs, so cancelling leaves dustbin_id unchanged.
            newDustbinId = dustbinId + 1
        }

        // This runs before the watcher is attached, so restoring the draft never reaches
        // afterTextChanged; for that reason showHistory sets tv_count itself.
        showHistory()
        findViewById<CountEditText>(R.id.edt_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // The counter is recomputed from the whole untrimmed text on every edit, so 12
            // characters including spaces shows 12/1000.
            override fun afterTextChanged(p0: Editable?) {
                findViewById<TextView>(R.id.tv_count).setText("${
                    findViewById<CountEditText>(
                        R.id.edt_content
                    ).text.toString().length
                }/1000")
            }

        })
        DialogHelper.setOnClick(findViewById<TextView>(R.id.tv_cancel)) {
            DialogHelper.showConfirm(hostContext as Activity)  {
                // The text is stored as a draft only when the confirmation block runs.
                SpUtil.put("dustbin_history",findViewById<CountEditText>(R.id.edt_content).text.toString())
                dismiss()
            }

        }
        DialogHelper.setOnClick<TextView>(findViewById<TextView>(R.id.tv_sure)) {
            // Input that is empty or only whitespace is ignored: the dialog stays open and nothing
            // is saved.
            if (TextUtils.isEmpty(
                    findViewById<CountEditText>(
                        R.id.edt_content
                    ).text.toString().trim()
                )
            ) {
                return@setOnClick
            }
            // An empty draft makes showHistory skip restoring it the next time the dialog opens.
            SpUtil.put("dustbin_history","")
            saveDustbinItem()
            callback?.onConfirm()
            dismiss()
        }
    }

    /**
     * Reads and writes go straight to SpUtil under dustbin_id, so the last assigned id outlives
     * this dialog instance.
     */
    var dustbinId: Int
        get() = SpUtil.getInt("dustbin_id")
        set(value) {
            SpUtil.put("dustbin_id", value)
        }

    private var newDustbinId = 0

    private fun saveDustbinItem() {
        // The id is persisted before the item is added, and the saved content is trimmed.
        dustbinId = newDustbinId
        DustbinStore.addItem(DustbinItem(
            newDustbinId,
            findViewById<CountEditText>(R.id.edt_content).text.toString().trim()))
    }

    @SuppressLint("StaticFieldLeak")
    var hostContext: Context = mContext


    /**
     * show temp save
     */
    private fun showHistory() {

        if (!TextUtils.isEmpty(SpUtil.getString("dustbin_history"))) {
            findViewById<CountEditText>(R.id.edt_content).setText(SpUtil.getString("dustbin_history"))
            findViewById<TextView>(R.id.tv_count).setText("${findViewById<CountEditText>(R.id.edt_content).text.toString().length}/1000")

        }
    }

    interface ConfirmListener {
        // Called after the entered text has been saved.
        fun onConfirm()
    }

    override val enterAnim: AnimatorSet?
        get() =null

    override val exitAnim: AnimatorSet?
        get() =null
}
