/*
 * Shows a tax result: it takes a pre-tax amount passed in as the string extra "preTaxIncome", runs
 * it through a tiered tax formula, and writes the take-home amount, the tax and the input into
 * three text views, each at two decimals. initView only prepares the screen: it sets a preference
 * flag, adjusts the status bar and wires the back icon. initData does the parsing, calculation and
 * display.
 */
package com.app.calc.income

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.belrebex.fjgiaksjd.nchfjak.BaseActivity
import com.zj.bus.quarter.R

import java.math.BigDecimal
import java.math.RoundingMode

import common.helper.view.PreferenceHelper
import common.helper.view.StatusBarHelper

class IncomeTaxActivity : BaseActivity() {
    var preTaxIncome: BigDecimal? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_income_tax
    }

    companion object {
        fun onBackClick(activity: IncomeTaxActivity, v: View?) {
            activity.finish()
        }
    }

    /**
     * Works in two tiers. E.g. 3000 is at most 4000, so taxable = 2200 and tax = 440.00. 30000
     * gives taxable 24000, which falls in the 30% band, so tax = 7200 - 2000 = 5200.00. Income of
     * 800 or less gives 0.00.
     */
    fun calculateIncomeTax(preTaxIncome: BigDecimal): BigDecimal {
        // 1. 应纳税所得额：不超过4000减800，超过4000按80%计
        val threshold = BigDecimal("800")
        val taxableRaw = when {
            preTaxIncome.compareTo(threshold) <= 0 -> BigDecimal.ZERO
            preTaxIncome.compareTo(BigDecimal("4000")) <= 0 -> preTaxIncome.subtract(threshold)
            else -> preTaxIncome.multiply(BigDecimal("0.8"))
        }

        // 2. 计算税额（区间-速算扣除数）
        val tax = when {
            taxableRaw <= BigDecimal.ZERO -> BigDecimal.ZERO
            taxableRaw <= BigDecimal("20000") -> taxableRaw.multiply(BigDecimal("0.20"))
            taxableRaw <= BigDecimal("50000") -> taxableRaw.multiply(BigDecimal("0.30")).subtract(BigDecimal("2000"))
            else -> taxableRaw.multiply(BigDecimal("0.40")).subtract(BigDecimal("7000"))
        }

        // Rounded half-up here already, so the later setScale(2) on the tax in initData leaves it
        // unchanged.
        return tax.setScale(2, RoundingMode.HALF_UP)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Writes "isFirst4" = true every time initView runs, whatever the amount.
        PreferenceHelper.put("isFirst4", true)
        StatusBarHelper.applyTop(this, findViewById<LinearLayout>(R.id.rl_ldbc_top))
        StatusBarHelper.setFullScreen(this, true)
        findViewById<ImageView>(R.id.iv_ldbc_back).setOnClickListener { v -> onBackClick(this, v) }
    }

    override fun initData() {
        // The extra is parsed with BigDecimal's string constructor, so decimal digits stay exact,
        // e.g. "1500.50".
        preTaxIncome = BigDecimal(intent.getStringExtra("preTaxIncome"))
        if (preTaxIncome != null) {
            val incomeTax = calculateIncomeTax(preTaxIncome!!)
            // E.g. 10000 gives taxable 8000, tax 1600.00 and take-home 8400.00.
            val salary = preTaxIncome!!.subtract(incomeTax)
            findViewById<TextView>(R.id.tv_ldbc_hand_salary).text = salary.setScale(2, RoundingMode.HALF_UP).toString()
            findViewById<TextView>(R.id.tv_ldbc_incomeTax).text = incomeTax.setScale(2, RoundingMode.HALF_UP).toString()
            findViewById<TextView>(R.id.tv_ldbc_preTaxIncome).text = preTaxIncome!!.setScale(2, RoundingMode.HALF_UP).toString()
        }
    }
}
