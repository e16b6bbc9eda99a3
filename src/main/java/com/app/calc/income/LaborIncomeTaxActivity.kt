/*
 * Reads a single income text from the intent, computes a withheld tax on it, and shows the income,
 * the tax, and the income minus tax. Each value is rounded half-up to two decimals. calculateTax
 * subtracts 800 at or below 4000, or takes 80% above it. It then keeps 70% of that amount and
 * charges 20% on the result, with a floor of zero.
 */
package com.app.calc.income

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belrebex.fjgiaksjd.nchfjak.BaseActivity
import com.zj.bus.quarter.R
import java.math.BigDecimal
import java.math.RoundingMode
import app.utils.helper.PreferenceHelper
import app.utils.helper.StatusBarHelper

class LaborIncomeTaxActivity : BaseActivity() {
    lateinit var preTaxIncome: BigDecimal

    override fun initView(savedInstanceState: Bundle?) {
        PreferenceHelper.put("isFirst4", true)
        StatusBarHelper.applyTop(this,findViewById<LinearLayout>(R.id.rl_gcsd_top))
        StatusBarHelper.setFlag(this,true)
        findViewById<ImageView>(R.id.iv_gcsd_back).setOnClickListener { finish() }
    }

    override fun bindResult() {
        preTaxIncome = BigDecimal(intent.getStringExtra("preTaxIncome"))
        preTaxIncome?.let {
            val incomeTax = calculateTax(it)
            val handSalary = preTaxIncome.subtract(incomeTax)
            findViewById<TextView>(R.id.tv_gcsd_hand_salary).text = handSalary.setScale(2, RoundingMode.HALF_UP).toString()
            findViewById<TextView>(R.id.tv_gcsd_incomeTax).text = incomeTax.setScale(2, RoundingMode.HALF_UP).toString()
            findViewById<TextView>(R.id.tv_gcsd_preTaxIncome).text = preTaxIncome.setScale(2, RoundingMode.HALF_UP).toString()
        }
    }

    override fun getLayoutId() = R.layout.activity_labor_income_tax

    // 预扣个税计算
    fun calculateTax(income: BigDecimal): BigDecimal {
        // 第一步：确定收入额
        val taxableIncome = if (income.compareTo(BigDecimal(4000)) <= 0) {
            // 收入<=4000时，减除800
            income.subtract(BigDecimal(800))
        } else {
            // Example: 5000 becomes 4000, then 2800, giving a tax of 560.00. At exactly 4000, both
            // rules give 3200, so the switch between them has no jump.
            income.multiply(BigDecimal("0.80"))
        }

        // 第二步：减按70%计算应纳税所得额
        val taxAmount = taxableIncome.multiply(BigDecimal("0.70"))

        // 第三步：计算预扣税额
        val withheldTax = when {
            // Income below 800 makes the amount negative; for example, 500 becomes -300, then
            // -210. Here the tax becomes 0 instead of a negative value.
            taxAmount.compareTo(BigDecimal.ZERO) < 0 -> BigDecimal.ZERO // 应纳税所得额<0,则为0
            else -> taxAmount.multiply(BigDecimal("0.20"))
        }

        return withheldTax.setScale(2, RoundingMode.HALF_UP)
    }
}
