/*
 * Shows the take-home pay for a pre-tax income passed in the launching intent, using a flat 20
 * percent tax. initView marks the "isFirst4" preference as true, styles the top bar and wires the
 * back arrow. initData then parses the income, derives the tax and the remainder, and writes all
 * three amounts to the screen at two decimal places.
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

import common.ui.util.PreferenceStore
import common.ui.util.StatusBarHelper

class IncomeTaxActivity2 : BaseActivity() {
    private var preTaxIncome: BigDecimal? = null
    private fun onBackClick(view: View?) {
       finish()
    }

    /**
     * Negative income is taxed at zero; otherwise the rate is 20 percent, rounded half-up to two
     * places, so 1234.565 gives 246.913, stored as 246.91.
     */
    private fun calculateTax(taxableIncome: BigDecimal): BigDecimal {
        val tax = if (taxableIncome < BigDecimal.ZERO) {
            BigDecimal.ZERO
        } else {
            taxableIncome * BigDecimal("0.20")
        }
        return tax.setScale(2, RoundingMode.HALF_UP)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_income_tax2
    }

    override fun initView(savedInstanceState: Bundle?) {
        PreferenceStore.put("isFirst4", true)
        StatusBarHelper.applyTopBar(this, findViewById(R.id.rl_orsr_top))
        StatusBarHelper.setLightStatusBar(this, true)
        findViewById<ImageView>(R.id.iv_orsr_back).setOnClickListener(this::onBackClick)
    }

    override fun initData() {
        // The extra is read as a decimal string, and every value shown below is derived from it.
        preTaxIncome = BigDecimal(intent.getStringExtra("preTaxIncome"))

        // 使用 Kotlin 的条件判断结构检查 preTaxIncome 是否不为空
        preTaxIncome?.let {
            val incomeTax = calculateTax(it)
            // Take-home is income minus the already rounded tax, so an income of 5000 shows
            // 1000.00 tax and 4000.00 take-home.
            val handSalary = it.subtract(incomeTax)

            findViewById<TextView>(R.id.tv_orsr_hand_salary).text =
                handSalary.setScale(2, RoundingMode.HALF_UP).toString()

            findViewById<TextView>(R.id.tv_orsr_incomeTax).text =
                incomeTax.setScale(2, RoundingMode.HALF_UP).toString()

            findViewById<TextView>(R.id.tv_orsr_preTaxIncome).text =
                it.setScale(2, RoundingMode.HALF_UP).toString()
        }
    }

}
