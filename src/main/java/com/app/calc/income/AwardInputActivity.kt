/*
 * Takes an amount as text and enables the start button only while the field holds text. On a click
 * it refuses empty or non-positive input with a toast. Otherwise it passes the typed text under
 * the key preTaxIncome to IncomeTaxResultActivity, inside the block handed to
 * LaunchGate.verifyThen. The back icon finishes the screen.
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

import common.utils.tools.ButtonBinder
import common.utils.tools.StatusBarUtil
import common.verify.tools.LaunchGate

class AwardInputActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.ac_caiwuzongli
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setupTopBar(this, findViewById(R.id.rl_cwzl_top))
        StatusBarUtil.setStatusBarDark(this, true)
        findViewById<ImageView>(R.id.iv_cwzl_back).setOnClickListener { v -> onBackClick(this, v) }
        // Keeps the start button's enabled state in step with the field: any character, even a
        // lone minus sign, enables it, and clearing the field disables it again.
        findViewById<EditText>(R.id.et_cwzl_awards).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.bt_cwzl_start).isEnabled = s.toString().length > 0
            }
        })
        ButtonBinder.bind(findViewById<TextView>(R.id.bt_cwzl_start), object : ButtonBinder.Action {
            override fun execute() {
                // Empty text is refused first, so the parse below only ever sees non-empty input.
                if (findViewById<EditText>(R.id.et_cwzl_awards).text.toString().length == 0) {
                    Toast.makeText(this@AwardInputActivity, "请输入财务租赁金额", Toast.LENGTH_SHORT).show()
                    return
                }
                // This Double is used only to reject zero and negative amounts; text that is no
                // number counts as 0. The text itself is what gets passed on.
                val amount: Double =
                    findViewById<EditText>(R.id.et_cwzl_awards).text.toString().toDoubleOrNull() ?: 0.0
                // Example: "0", "-5" and "abc" all give an amount of at most 0 and stop here with
                // a toast, while "1500" passes.
                if (amount <= 0) {
                    Toast.makeText(this@AwardInputActivity, "财务租赁金额不能为0", Toast.LENGTH_SHORT).show()
                    return
                }
                // The intent is built and started only inside the block given to
                // LaunchGate.verifyThen, so the result screen opens only if that call runs the
                // block.
                LaunchGate.verifyThen(this@AwardInputActivity) {
                    val intent = Intent(
                        this@AwardInputActivity,
                        IncomeTaxResultActivity::class.java
                    )
                    // This key must match the one IncomeTaxResultActivity.initData reads, where
                    // the string is parsed into a BigDecimal; the raw text is sent, not the Double
                    // checked above.
                    intent.putExtra("preTaxIncome", findViewById<EditText>(R.id.et_cwzl_awards).text.toString())
                    startActivity(intent)
                }
            }
        })
    }

    override fun initData() {
    }

    companion object {
        /**
         * Finishes the passed activity; the back icon's listener supplies this screen.
         */
        fun onBackClick(activity: AwardInputActivity, v: View) {
            activity.finish()
        }
    }

}
