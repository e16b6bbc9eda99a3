/*
 * Collects a dividend or interest amount from one text field and passes it on, as the raw string,
 * to DividendResultActivity. A text watcher keeps the start button enabled only while the field
 * holds any text. Tapping the button re-checks the field for emptiness and then for a positive
 * number before anything is launched. The launch runs inside LaunchGate.runIfAllowed, so the
 * result screen opens only when the gate invokes that callback. The extra key "preTaxIncome" must
 * match the key the result screen reads.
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
 * 股息利息分红 - 金额输入
 */
class DividendInputActivity : BaseActivity() {



    override fun getLayoutId(): Int = R.layout.activity_dividend_input

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setTopView(this, findViewById(R.id.rl_gxlxfh_top))
        StatusBarHelper.setLightStatusBar(this, true)
        findViewById<ImageView>(R.id.iv_gxlxfh_back).setOnClickListener { finish() }

        // Enabling depends only on the text being non-empty, so "0" or " " still enables the
        // button; typing "12" enables it and clearing the field disables it again.
        findViewById<EditText>(R.id.et_gxlxfh_awards).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                findViewById<TextView>(R.id.bt_gxlxfh_start).isEnabled =
                    findViewById<EditText>(R.id.et_gxlxfh_awards).text.toString().isNotEmpty()
            }

        })

        // The branches are tested in order, so an empty field stops at the first toast and is
        // never parsed as a number.
        ClickUtil.setOnClick(findViewById<TextView>(R.id.bt_gxlxfh_start), object : ClickUtil.OnClickListener {
            override fun onClick() {
                when {
                    findViewById<EditText>(R.id.et_gxlxfh_awards).text.toString().isEmpty() -> {
                        Toast.makeText(
                            this@DividendInputActivity,
                            "请输入股息利息分红金额", Toast.LENGTH_SHORT
                        ).show()
                    }

                    // Zero, negative and non-numeric amounts show a toast and never navigate.
                    (findViewById<EditText>(R.id.et_gxlxfh_awards).text.toString().toDoubleOrNull() ?: 0.0) <= 0.0 -> {
                        Toast.makeText(
                            this@DividendInputActivity,
                            "股息利息分红金额不能为0", Toast.LENGTH_SHORT
                        ).show()
                    }

                    else -> {
                        // The extra carries the field text as typed, for example "100.5"; the
                        // Double parse above only decides whether the launch happens, and the
                        // result screen does its own BigDecimal parse of this string.
                        LaunchGate.runIfAllowed(this@DividendInputActivity) {
                            startActivity(Intent(this@DividendInputActivity, DividendResultActivity::class.java).apply {
                                putExtra(
                                    "preTaxIncome",
                                    findViewById<EditText>(R.id.et_gxlxfh_awards).text.toString()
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
