/*
 * Collects a labor remuneration amount from one text field and sends it, as the raw string, to
 * IncomeTaxActivity. A text watcher enables the start button whenever the field is non-empty. A
 * tap then validates in two steps, first empty and then not a positive number, and shows a toast
 * for either failure. Only input that passes both checks reaches LaunchGate.runIfAllowed, which
 * decides whether the launch callback runs. The value travels under the "preTaxIncome" key.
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

import com.app.calc.base.BaseActivity
import com.zj.bus.quarter.R

import common.nav.util.LaunchGate
import common.ui.util.ClickUtil
import common.ui.util.StatusBarHelper

/**
 * 劳动报酬 - 金额输入
 */
class OtherIncomeInputActivity : BaseActivity() {



    override fun getLayoutId(): Int = R.layout.activity_other_income_input

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setTopView(this, findViewById(R.id.rl_ldbc_top))
        StatusBarHelper.setLightStatusBar(this, true)
        findViewById<ImageView>(R.id.iv_ldbc_back).setOnClickListener { finish() }

        findViewById<EditText>(R.id.et_ldbc_awards).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // The Editable passed in is the field's current text, so "0" still enables the button;
            // rejecting zero is left to the tap handler.
            override fun afterTextChanged(p0: Editable?) {
                findViewById<TextView>(R.id.bt_ldbc_start).isEnabled = p0.toString().isNotEmpty()
            }

        })

        // The checks run top to bottom, so empty input shows the first toast and skips the numeric
        // parse.
        ClickUtil.setOnClick(findViewById<TextView>(R.id.bt_ldbc_start), object : ClickUtil.OnClickListener {
            override fun onClick() {
                when {
                    findViewById<EditText>(R.id.et_ldbc_awards).text.toString().isEmpty() -> {
                        Toast.makeText(
                            this@OtherIncomeInputActivity,
                            "请输入劳动报酬", Toast.LENGTH_SHORT
                        ).show()
                    }

                    // Zero, negative or non-numeric pay shows a toast; only positive amounts reach
                    // navigation.
                    (findViewById<EditText>(R.id.et_ldbc_awards).text.toString().toDoubleOrNull() ?: 0.0) <= 0.0 -> {
                        Toast.makeText(
                            this@OtherIncomeInputActivity,
                            "劳动报酬不能为0！", Toast.LENGTH_SHORT
                        ).show()
                    }

                    else -> {
                        // The field text goes out exactly as typed, for example "3000"; the Double
                        // parse above is used only to gate this launch.
                        LaunchGate.runIfAllowed(this@OtherIncomeInputActivity) {
                            startActivity(Intent(this@OtherIncomeInputActivity, IncomeTaxActivity::class.java).apply {
                                putExtra(
                                    "preTaxIncome",
                                    findViewById<EditText>(R.id.et_ldbc_awards).text.toString()
                                )
                            })
                        }
                    }
                }
            }
        })
    }


    override fun initData() {

    }
}
