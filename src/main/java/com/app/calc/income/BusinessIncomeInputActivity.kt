/*
 * Collects a business income amount and a cost amount, then opens the result screen with both. Two
 * text watchers recompute the start button's enabled state after every edit, so the button can be
 * pressed only while both fields hold text. On click, each text must also parse to a number above
 * zero. Only then, inside LaunchGate.guard, are the raw texts (not the parsed values) passed to
 * BusinessIncomeResultActivity.
 */
package com.app.calc.income

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.belrebex.fjgiaksjd.nchfjak.BaseActivity
import com.zj.bus.quarter.R
import app.tools.helper.LaunchGate
import app.utils.helper.ViewClickHelper
import app.utils.helper.StatusBarHelper

class BusinessIncomeInputActivity : BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.applyTop(this,findViewById<ImageView>(R.id.rl_nzj_top))
        StatusBarHelper.setFlag(this,true)
        findViewById<ImageView>(R.id.iv_nzj_back).setOnClickListener { finish() }
        // Only afterTextChanged does work. It recomputes the button state from both fields, so
        // clearing either field disables the button again.
        findViewById<EditText>(R.id.et_gtshjy_awards).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateStartButton()
            }
        })
        // This watcher matches the income field's, since the button depends on both fields.
        findViewById<EditText>(R.id.et_gtshjy_cost).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateStartButton()
            }
        })
        ViewClickHelper.bindClick(findViewById<TextView>(R.id.bt_ldbc_start)) {
            // The checks run in order: income empty, income not positive, cost empty, cost not
            // positive (text that is no number counts as 0). The first failure shows its toast and
            // stops.
            if (findViewById<EditText>(R.id.et_gtshjy_awards).text.toString().length == 0) {
                Toast.makeText(this@BusinessIncomeInputActivity, "请输入经营所得金额", Toast.LENGTH_SHORT).show()
            } else {
                // Text such as "." or "-" is not empty but fails to parse. It becomes 0.0, and the
                // next check rejects it with the same toast as an empty field.
                val awardsValue = findViewById<EditText>(R.id.et_gtshjy_awards).text.toString().toDoubleOrNull() ?: 0.0
                if (awardsValue <= 0) {
                    Toast.makeText(this@BusinessIncomeInputActivity, "请输入经营所得金额", Toast.LENGTH_SHORT).show()
                } else {
                    if (findViewById<EditText>(R.id.et_gtshjy_cost).text.toString().length == 0) {
                        Toast.makeText(this@BusinessIncomeInputActivity, "请输入成本、费用及损失金额", Toast.LENGTH_SHORT).show()
                    } else {
                        // The same parse rule applies as for income, so "0" and unparsable text
                        // both end at 0.0 and fail.
                        val costValue = findViewById<EditText>(R.id.et_gtshjy_cost).text.toString().toDoubleOrNull() ?: 0.0
                        if (costValue <= 0) {
                            Toast.makeText(this@BusinessIncomeInputActivity, "请输入成本、费用及损失金额", Toast.LENGTH_SHORT).show()
                        } else {
                            // The launch happens only in the block given to LaunchGate.guard,
                            // after all four checks have passed.
                            LaunchGate.guard(this@BusinessIncomeInputActivity) {
                                val intent = Intent(
                                    this@BusinessIncomeInputActivity,
                                    BusinessIncomeResultActivity::class.java
                                )
                                intent.putExtra("preTaxIncome", findViewById<EditText>(R.id.et_gtshjy_awards).text.toString())
                                // The cost text travels under the key "monthSalary".
                                // BusinessIncomeResultActivity reads it back into its monthSalary
                                // field and uses it as the deduction.
                                intent.putExtra("monthSalary", findViewById<EditText>(R.id.et_gtshjy_cost).text.toString())
                                startActivity(intent)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_business_income_input

    // 更新按钮状态
    private fun updateStartButton() {
        // Enabled means both texts have a length above zero. Their content is not checked here;
        // numeric validity is left to the click handler.
        findViewById<TextView>(R.id.bt_ldbc_start).isEnabled = findViewById<EditText>(R.id.et_gtshjy_awards).text.toString().length>0&&findViewById<EditText>(R.id.et_gtshjy_cost).text.toString().length>0

    }

    override fun bindResult() {

    }
}
