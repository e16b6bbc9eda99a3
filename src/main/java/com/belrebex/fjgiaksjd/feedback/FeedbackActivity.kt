/*
 * Runs a feedback/complaint form screen. initView picks the title from the launching intent, wires
 * both text fields to updateCommitState, and maps the radio choice to a numeric category kept in
 * feedbackType. On commit it checks the phone and content, packs them into a FeedbackRequest and
 * hands it to the view model. observeData closes the loop: any message the view model posts is
 * toasted and the screen finishes. A contact dialog, created once and reused, copies a fixed
 * number to the clipboard.
 */
package com.belrebex.fjgiaksjd.feedback

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.logic.viewmodel.FeedbackViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.weather.model.FeedbackRequest
import com.client.ui.base.BaseVmActivity
import com.zj.bus.quarter.R

import common.core.util.AppUtils
import common.core.util.StatusBarHelper
import common.core.util.ToastUtils
import common.core.util.SpUtils
import common.core.util.DeviceUtils
import common.core.util.TextUtil
import common.view.util.AdBanner

class FeedbackActivity : BaseVmActivity<FeedbackViewModel>() {
    /**
     * Starts at 1, the same code the rb_jy option sets, so a submit before any radio change is
     * sent as that category.
     */
    var feedbackType: Int = 1
    override fun getLayoutId(): Int = R.layout.activity_feedback
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.adjustTop(this, findViewById(R.id.rl_top))
        StatusBarHelper.init(this)
        if (intent != null) {
            // A missing extra reads as 0, so every value except 11 gets the feedback title; only
            // 11 also loads the banner. With a null intent neither branch runs and the layout's
            // own title stays.
            if (intent.getIntExtra("jubao_type", 0)==11){
                findViewById<TextView>(R.id.tv_title).text = "投诉举报"
                AdBanner.showBanner(this, findViewById(R.id.fl_n_a))
            } else {
                findViewById<TextView>(R.id.tv_title).text = "意见反馈"
            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<EditText>(R.id.et_idea).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only warns: the watcher does not cut the text, and it toasts again on every
                // change while the length stays at 200 or more.
                if (findViewById<EditText>(R.id.et_idea).length() >= 200) {
                    ToastUtils.showToast("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(s: Editable) {
                // Both fields call the same check, so the commit button is enabled only while
                // neither field is empty.
                updateCommitState() // 输入变化时更新提交按钮状态
            }
        })
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                updateCommitState() // 输入变化时更新提交按钮状态
            }
        })
        // Each branch sets the category code (rb_gz 3, rb_jy 1, rb_ts 2, rb_qt 99) and recolors
        // all four options so only the checked one uses the checked color.
        findViewById<RadioGroup>(R.id.rg_feedback)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.rb_gz -> {
                        feedbackType = 3
                        findViewById<TextView>(R.id.rb_jy).setTextColor(resources.getColor(R.color.feedback_type_normal))
                        findViewById<TextView>(R.id.rb_ts).setTextColor(resources.getColor(R.color.feedback_type_normal))
                        findViewById<TextView>(R.id.rb_gz).setTextColor(resources.getColor(R.color.feedback_type_checked))
                        findViewById<TextView>(R.id.rb_qt).setTextColor(resources.getColor(R.color.feedback_type_normal))
                    }

                    R.id.rb_jy -> {
                        feedbackType = 1
                        findViewById<TextView>(R.id.rb_jy).setTextColor(resources.getColor(R.color.feedback_type_checked))
                        findViewById<TextView>(R.id.rb_ts).setTextColor(resources.getColor(R.color.feedback_type_normal))
                        findViewById<TextView>(R.id.rb_gz).setTextColor(resources.getColor(R.color.feedback_type_normal))
                        findViewById<TextView>(R.id.rb_qt).setTextColor(resources.getColor(R.color.feedback_type_normal))
                    }

                    R.id.rb_ts -> {
                        feedbackType = 2
                        findViewById<TextView>(R.id.rb_jy).setTextColor(resources.getColor(R.color.feedback_type_normal))
                        findViewById<TextView>(R.id.rb_ts).setTextColor(resources.getColor(R.color.feedback_type_checked))
                        findViewById<TextView>(R.id.rb_gz).setTextColor(resources.getColor(R.color.feedback_type_normal))
                        findViewById<TextView>(R.id.rb_qt).setTextColor(resources.getColor(R.color.feedback_type_normal))
                    }

                    R.id.rb_qt -> {
                        feedbackType = 99
                        findViewById<TextView>(R.id.rb_jy).setTextColor(resources.getColor(R.color.feedback_type_normal))
                        findViewById<TextView>(R.id.rb_ts).setTextColor(resources.getColor(R.color.feedback_type_normal))
                        findViewById<TextView>(R.id.rb_gz).setTextColor(resources.getColor(R.color.feedback_type_normal))
                        findViewById<TextView>(R.id.rb_qt).setTextColor(resources.getColor(R.color.feedback_type_checked))
                    }
                }
            }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            // Counts raw characters, untrimmed and not limited to digits, so any 11-character
            // input passes this step.
            if (findViewById<EditText>(R.id.et_phone).text.toString().length!=11){
                ToastUtils.showToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            // Trimming drops every character at or below a space, so whitespace-only content is
            // rejected here even though updateCommitState enabled the button for it, e.g. "   "
            // has length 3 there but is empty here.
            if (TextUtil.isEmpty(findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }) || TextUtil.isEmpty(findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' })) {
                ToastUtils.showToast("反馈内容或者联系人不能为空")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.et_phone).text.toString().length==11){
                val feedbackRequest = FeedbackRequest().apply {
                    appSource = "ykgj"
                    appVersion = AppUtils.versionName()
                    deviceId = DeviceUtils.deviceId()
                    content = findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
                    contactInformation = findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
                    // The label is needed because inside apply an unqualified feedbackType
                    // resolves to the request's own property, which would assign it to itself.
                    feedbackType = this@FeedbackActivity.feedbackType
                }
                // The reply does not return here; it arrives through resultLiveData in
                // observeData.
                viewModel.submitFeedback(feedbackRequest)
            }
        }
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener {
            showContactDialog()
        }
    }

    /**
     * Kept across calls so repeated taps reuse one Dialog instead of building a new one.
     */
    var feedbackDialog: Dialog? = null

    fun showContactDialog() {
        if (feedbackDialog == null) {
            feedbackDialog = Dialog(this, R.style.FeedbackDialog)
        }
        feedbackDialog!!.apply {
            // Content and click listeners are set again on every show, replacing the ones from the
            // previous opening.
            setContentView(R.layout.dialog_feedback_contact)
            findViewById<View>(R.id.iv_content_cancel).setOnClickListener {
                dismiss()
            }
            findViewById<View>(R.id.tv_copy).setOnClickListener {
                // 复制号码到剪切板
                val clipboardManager =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the same fixed string each time, whatever the dialog shows.
                val clipData = ClipData.newPlainText("Label", "100000001")
                clipboardManager.setPrimaryClip(clipData)
                // 更新UI提示用户复制成功
                Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
            }
            setCanceledOnTouchOutside(true)
        }
        feedbackDialog?.show()
    }

    override fun onPause() {
        // Written on every pause, before super, so both keys are true whenever this screen goes to
        // the background.
        SpUtils.put("isFirst", true)
        SpUtils.put("isFirstMine", true)
        super.onPause()
    }
    override fun createViewModel(): FeedbackViewModel {
        // Resolved through Koin's Activity extension rather than constructed here.
        return getViewModel()
    }

    fun updateCommitState() {
        // Unlike the commit handler, this uses untrimmed length, so spaces alone count as content.
        val isContentValid = findViewById<EditText>(R.id.et_idea).text.toString().length>0
        val isPhoneValid = findViewById<EditText>(R.id.et_phone).text.toString().length>0
        findViewById<TextView>(R.id.tv_commit).isEnabled = isContentValid && isPhoneValid
    }

    override fun initData() {

    }
    override fun observeData() {
        // Tied to this Activity's lifecycle; any value posted is shown as a toast and then the
        // screen closes, whatever the message says.
        viewModel.resultLiveData().observe(this) {
            ToastUtils.showToast(it)
            finish()
        }
    }
}
