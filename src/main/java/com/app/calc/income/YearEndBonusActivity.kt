/*
 * Collects a year-end bonus amount and passes it to IncomeTaxActivity3. While the field is
 * non-empty, a text watcher enables the start button. On click, the handler checks the field again
 * for emptiness and for a positive numeric value, and shows a toast when a check fails. Valid
 * input is launched only through LaunchGate.runAfterCheck, with the field's raw text sent as
 * "preTaxIncome".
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

class YearEndBonusActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_year_end_bonus
    }

    companion object {
        fun onBackClick(activity: YearEndBonusActivity, v: View?) {
            activity.finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.applyTop(this, findViewById<ImageView>(R.id.rl_nzj_top))
        StatusBarHelper.setFullScreen(this, true)
        findViewById<ImageView>(R.id.iv_nzj_back).setOnClickListener { v -> onBackClick(this, v) }
        findViewById<EditText>(R.id.et_awards).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Unlike the lottery screen, this uses the editable passed in. Any non-empty text
                // enables the button, numeric or not.
                findViewById<TextView>(R.id.bt_start_2).isEnabled = editable.toString().length > 0
            }
        })

        ClickHelper.setOnClick(findViewById<TextView>(R.id.bt_start_2), object : ClickHelper.OnClickAction {
            override fun onClick() {
                // 输入校验：空值检查
                if (findViewById<EditText>(R.id.et_awards).text.toString().length == 0) {
                    // Still needed on click, because the enabled state only reflects the last text
                    // change.
                    Toast.makeText(this@YearEndBonusActivity, "请输入年终奖", Toast.LENGTH_SHORT).show()
                    return
                }

                // 金额合法性校验：必须大于0
                if ((findViewById<EditText>(R.id.et_awards).text.toString().toDoubleOrNull() ?: 0.0) <= 0) {
                    // Non-numeric text becomes 0.0 through the elvis fallback, so "abc", "0" and
                    // "-100" all land here; "0.5" passes.
                    Toast.makeText(this@YearEndBonusActivity, "年终奖不能为0", Toast.LENGTH_SHORT).show()
                    return
                }

                // The next screen opens only if LaunchGate.runAfterCheck runs this callback. The
                // amount is read again from the field when the callback runs.
                LaunchGate.runAfterCheck(this@YearEndBonusActivity,  {
                    val intent = Intent(this@YearEndBonusActivity, IncomeTaxActivity3::class.java)
                    // Passes the unparsed field text, e.g. "20000", under "preTaxIncome". It is
                    // the same key the income-tax screen reads.
                    intent.putExtra("preTaxIncome", findViewById<EditText>(R.id.et_awards).text.toString())
                    startActivity(intent)
                })
            }
        })
    }

    override fun initData() {
    }
}
