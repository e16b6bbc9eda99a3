/*
 * Shows an after-tax salary breakdown for an annual pre-tax income received as a string extra.
 * loadData parses that income into the preTaxIncome field, divides it by 12 to get a monthly
 * share, and passes the share to calculateTax. calculateTax uses the share only to pick a bracket,
 * then applies that bracket's rate and deduction to the annual field. This means the field must be
 * set before calculateTax is called. The result is the tax, and take-home pay is the income minus
 * that tax. All three values are shown rounded half-up to two places.
 */
package com.app.calc.income

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tools.calculator.base.BaseActivity
import com.zj.bus.quarter.R

import java.math.BigDecimal
import java.math.RoundingMode

import common.ui.util.StatusBarUtil
import common.ui.util.saveToSp

class IncomeTaxActivity3 : BaseActivity() {
    /**
     * Annual income parsed in loadData; calculateTax reads it, so it must be assigned first.
     */
    private var preTaxIncome: BigDecimal? = null

    // The bracket is picked by the monthly share; rate and deduction apply to the whole income
    fun calculateTax(preTaxIncome: BigDecimal): BigDecimal {
        // Each upper bound is inclusive: a share of 3000.00 gets 3%, while 3000.01 moves to the
        // 10% bracket with a 210 deduction.
        if (preTaxIncome.toDouble() <= 3000) {
            return this.preTaxIncome!!.multiply(BigDecimal("0.03"))
        } else if (3000 < preTaxIncome.toDouble() && preTaxIncome.toDouble() <= 12000) {
            return this.preTaxIncome!!.multiply(BigDecimal("0.1"))
                .subtract(BigDecimal("210"))
        } else if (12000 < preTaxIncome.toDouble() && preTaxIncome.toDouble() <= 25000) {
            return this.preTaxIncome!!.multiply(BigDecimal("0.2"))
                .subtract(BigDecimal("1410"))
        } else if (25000 < preTaxIncome.toDouble() && preTaxIncome.toDouble() <= 35000) {
            return this.preTaxIncome!!.multiply(BigDecimal("0.25"))
                .subtract(BigDecimal("2660"))
        } else if (35000 < preTaxIncome.toDouble() && preTaxIncome.toDouble() <= 55000) {
            return this.preTaxIncome!!.multiply(BigDecimal("0.3"))
                .subtract(BigDecimal("4410"))
        } else if (55000 < preTaxIncome.toDouble() && preTaxIncome.toDouble() <= 80000) {
            return this.preTaxIncome!!.multiply(BigDecimal("0.35"))
                .subtract(BigDecimal("7160"))
        } else if (preTaxIncome.toDouble() > 80000) {
            return this.preTaxIncome!!.multiply(BigDecimal("0.45"))
                .subtract(BigDecimal("15160"))
        }
        return BigDecimal.ZERO
    }

    override fun initView(bundle: Bundle?) {
        "isFirst4".saveToSp(true)
        StatusBarUtil.setPaddingTop(this, findViewById<LinearLayout>(R.id.rl_tax_awards_top))
        StatusBarUtil.setLightMode(this, true)
        findViewById<ImageView>(R.id.iv_tax_awards_back).setOnClickListener { onBackClick(this) }
    }

    override fun loadData() {
        // The extra must be a numeric string, or the BigDecimal constructor throws
        // NumberFormatException.
        preTaxIncome = BigDecimal(intent.getStringExtra("preTaxIncome"))
        if (preTaxIncome != null) {
            // Half-up to two places, e.g. 100000 / 12 = 8333.33.
            val monthlyIncome = preTaxIncome!!.divide(BigDecimal("12"), 2, RoundingMode.HALF_UP)
            // Example: for 100000, the share 8333.33 falls in the 3000–12000 bracket, so the tax
            // is 100000 × 0.1 − 210 = 9790 and the take-home pay is 90210.00.
            val incomeTax = calculateTax(monthlyIncome)
            val handSalary = preTaxIncome!!.subtract(incomeTax)
            findViewById<TextView>(R.id.tv_hand_salary).text =
                handSalary.setScale(2, RoundingMode.HALF_UP).toString()
            findViewById<TextView>(R.id.tv_incomeTax).text =
                incomeTax.setScale(2, RoundingMode.HALF_UP).toString()
            findViewById<TextView>(R.id.tv_preTaxIncome).text =
                preTaxIncome!!.setScale(2, RoundingMode.HALF_UP).toString()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_income_tax3
    }

    /**
     * Closes the screen with no further state change.
     */
    private fun onBackClick(activity: IncomeTaxActivity3) {
        activity.finish()
    }
}
