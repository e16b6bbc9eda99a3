/*
 * Collects an amount for a one-off income and passes it to IncomeTaxActivity2. A text watcher
 * enables the start button only while the field is non-empty. The click handler checks the field
 * again and shows a toast if it is empty or not a positive number. Once the input passes, the
 * launch goes through LaunchGate.runAfterCheck. The next screen gets the field's raw text, not a
 * parsed number.
 */
package com.app.calc.income

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.belrebex.fjgiaksjd.nchfjak.BaseActivity
import com.zj.bus.quarter.R

import common.helper.view.ClickHelper
import common.helper.view.StatusBarHelper
import common.task.action.LaunchGate

class LotteryBonusActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_lottery_bonus
    }

    companion object {
        fun onBackClick(activity: LotteryBonusActivity, v: View?) {
            activity.finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.applyTop(this, findViewById<ImageView>(R.id.rl_orsd_top))
        StatusBarHelper.setFullScreen(this, true)

        findViewById<ImageView>(R.id.iv_orsd_back).setOnClickListener { view -> onBackClick(this, view) }
        findViewById<EditText>(R.id.et_orsd_awards).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Reads the field itself rather than the editable argument. Any text, even "abc"
                // or "-", enables the button, so the click handler still has to validate.
                findViewById<TextView>(R.id.bt_orsd_start).isEnabled = findViewById<EditText>(R.id.et_orsd_awards).text.toString().length > 0
            }
        })

        ClickHelper.setOnClick(findViewById<TextView>(R.id.bt_orsd_start), object : ClickHelper.OnClickAction {
            override fun onClick() {
                // 输入校验：空值检查
                if (findViewById<EditText>(R.id.et_orsd_awards).text.toString().length == 0) {
                    // Guard kept even though the button is disabled for empty text, since the
                    // click path does not rely on the watcher's state.
                    Toast.makeText(this@LotteryBonusActivity, "请输入偶然所得金额", Toast.LENGTH_SHORT).show()
                    return
                }

                // 金额合法性校验：必须大于0
                if ((findViewById<EditText>(R.id.et_orsd_awards).text.toString().toDoubleOrNull() ?: 0.0) <= 0) {
                    Toast.makeText(this@LotteryBonusActivity, "偶然所得金额不能为0", Toast.LENGTH_SHORT).show()
                    return
                }
                // The launch happens only inside the callback handed to LaunchGate.runAfterCheck.
                // The text is read at that moment, so edits made before it runs are included.
                LaunchGate.runAfterCheck(this@LotteryBonusActivity,  {
                    val intent = Intent(this@LotteryBonusActivity, IncomeTaxActivity2::class.java)
                    // Sends the text exactly as typed, e.g. "1500.5", under the key
                    // "preTaxIncome"; the receiving screen does its own parsing.
                    intent.putExtra("preTaxIncome", findViewById<EditText>(R.id.et_orsd_awards).text.toString())
                    startActivity(intent)
                })
            }
        })
    }

    override fun initData() {
    }
}
