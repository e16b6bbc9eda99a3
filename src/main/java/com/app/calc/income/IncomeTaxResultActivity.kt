/*
 * Shows a tax result for an amount received as a string extra. initData parses the amount into a
 * BigDecimal and calculateTax derives the tax from it. Three text views then get the after-tax
 * amount, the tax and the original amount, each at two decimals rounded half up. Setting up the
 * views also stores true under isFirst4 through SpUtil.
 */
package com.app.calc.income

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.belrebex.fjgiaksjd.nchfjak.BaseActivity
import com.zj.bus.quarter.R

import java.math.BigDecimal
import java.math.RoundingMode

import common.utils.tools.SpUtil
import common.utils.tools.StatusBarUtil

class IncomeTaxResultActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.ac_caiwuzongli_res
    }

    var preTaxIncome: BigDecimal? = null

    override fun initView(savedInstanceState: Bundle?) {
        // Written each time initView runs, whatever amount arrives.
        SpUtil.put("isFirst4", true)
        StatusBarUtil.setupTopBar(this, findViewById(R.id.rl_cwzl_top))
        StatusBarUtil.setStatusBarDark(this, true)
        findViewById<ImageView>(R.id.iv_cwzl_back).setOnClickListener { v -> onBackClick(this, v) }
    }

    override fun initData() {
        // The text comes from AwardInputActivity; BigDecimal(String) parses it exactly, without
        // passing through a Double.
        preTaxIncome = BigDecimal(intent.getStringExtra("preTaxIncome"))
        if (preTaxIncome != null) {
            // Example: 3000 gives a tax of 308.00, so the after-tax view shows 2692.00 and the
            // pre-tax view 3000.00.
            val incomeTax = calculateTax(preTaxIncome!!)
            findViewById<TextView>(R.id.tv_cwzl_hand_salary).text = preTaxIncome!!.subtract(incomeTax).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            findViewById<TextView>(R.id.tv_cwzl_incomeTax).text = incomeTax.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            findViewById<TextView>(R.id.tv_cwzl_preTaxIncome).text = preTaxIncome!!.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        }
    }

    companion object {
        fun onBackClick(activity: IncomeTaxResultActivity, v: View) {
            activity.finish()
        }
    }

    // Up to 4000 deducts 800, above that 20%; 70% of the rest is taxed at 20%, never below zero.
    fun calculateTax(income: BigDecimal): BigDecimal {
        val taxableAmount: BigDecimal
        // Exactly 4000 takes this branch: (4000 - 800) × 0.70 = 2240, taxed to 448.00. 4001 takes
        // the 80% branch: 4001 × 0.8 × 0.7 × 0.2 = 448.11.
        if (income.compareTo(BigDecimal(4000)) <= 0) {
            taxableAmount = income.subtract(BigDecimal(800)).multiply(BigDecimal("0.70"))
        } else {
            taxableAmount = income.multiply(BigDecimal("0.80")).multiply(BigDecimal("0.70"))
        }
        var tax: BigDecimal
        // Only the first branch can go negative. For example, 500 gives (500 - 800) × 0.70 = -210,
        // so the tax is 0.00.
        if (taxableAmount.compareTo(BigDecimal.ZERO) < 0) {
            tax = BigDecimal.ZERO
        } else {
            tax = taxableAmount.multiply(BigDecimal("0.20"))
        }
        // Rounding here makes the tax shown and the tax subtracted in initData the same
        // two-decimal value.
        return tax.setScale(2, RoundingMode.HALF_UP)
    }
}
