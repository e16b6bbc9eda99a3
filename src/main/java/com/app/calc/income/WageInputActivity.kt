/*
 * Reads an amount as text, with the start button enabled only while the field is non-empty. A
 * click refuses empty or non-positive input with a toast. Otherwise it starts
 * LaborIncomeTaxActivity with the typed text under preTaxIncome, from within the block handed to
 * LaunchGate.verifyThen. The back icon closes the screen.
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

class WageInputActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.ac_gongchengshoudao
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setupTopBar(this, findViewById(R.id.rl_gcsd_top))
        StatusBarUtil.setStatusBarDark(this, true)
        findViewById<ImageView>(R.id.iv_gcsd_back).setOnClickListener { v -> onBackClick(this, v) }
        // Runs after every edit, so the button follows the field: one character of any kind
        // enables it, and an empty field disables it.
        findViewById<EditText>(R.id.et_gcsd_awards).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.bt_gcsd_start).isEnabled = s.toString().length > 0
            }
        })
        ButtonBinder.bind(findViewById<TextView>(R.id.bt_gcsd_start), object : ButtonBinder.Action {
            override fun execute() {
                // Refusing empty text here means the parse below never starts from an empty
                // string.
                if (findViewById<EditText>(R.id.et_gcsd_awards).text.toString().length == 0) {
                    Toast.makeText(this@WageInputActivity, "请输入稿酬所得金额", Toast.LENGTH_SHORT).show()
                    return
                }
                // Parsed only to reject amounts of zero or less; text that is no number counts as
                // 0. The typed text is forwarded unchanged.
                val amount: Double =
                    findViewById<EditText>(R.id.et_gcsd_awards).text.toString().toDoubleOrNull() ?: 0.0
                // Example: "0", "-2" and "x" all end up at most 0 and show the toast, while "800"
                // passes on.
                if (amount <= 0) {
                    Toast.makeText(this@WageInputActivity, "稿酬所得金额不能为0", Toast.LENGTH_SHORT).show()
                    return
                }
                // Nothing launches unless LaunchGate.verifyThen runs this block.
                LaunchGate.verifyThen(this@WageInputActivity) {
                    val intent = Intent(this@WageInputActivity, LaborIncomeTaxActivity::class.java)
                    // The text is forwarded as typed under preTaxIncome, not as the parsed Double.
                    intent.putExtra("preTaxIncome", findViewById<EditText>(R.id.et_gcsd_awards).text.toString())
                    startActivity(intent)
                }
            }
        })
    }

    override fun initData() {
    }

    companion object {
        /**
         * Finishes the activity handed in by the back icon's listener.
         */
        fun onBackClick(activity: WageInputActivity, v: View) {
            activity.finish()
        }
    }

}
