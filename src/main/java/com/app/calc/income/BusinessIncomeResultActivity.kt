/*
 * Turns the income and cost texts from the intent into a tax figure and an after-tax amount, and
 * displays them. bindResult parses both extras to BigDecimal and passes them to calculateTax. It
 * then subtracts the tax from the income and shows income, tax and remainder, each rounded half-up
 * to two decimals. initView only sets up the top bar and back button and calls
 * PreferenceHelper.put with "isFirst4".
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

class BusinessIncomeResultActivity : BaseActivity() {
    lateinit var preTaxIncome: BigDecimal
    lateinit var monthSalary: BigDecimal

    override fun initView(savedInstanceState: Bundle?) {
        PreferenceHelper.put("isFirst4", true)
        StatusBarHelper.applyTop(this,findViewById<LinearLayout>(R.id.rl_ldbc_top))
        StatusBarHelper.setFlag(this,true)
        findViewById<ImageView>(R.id.iv_gtshjy_back).setOnClickListener { finish() }

    }

    override fun bindResult() {
        preTaxIncome = BigDecimal(intent.getStringExtra("preTaxIncome"))
        monthSalary = BigDecimal(intent.getStringExtra("monthSalary"))
        preTaxIncome?.let {
            val incomeTax = calculateTax(it,monthSalary)
            // Example: income 100000 and cost 40000 give a tax of 4500.00 and a shown after-tax
            // amount of 95500.00. The cost affects only the tax, not the subtraction here.
            val handSalary = preTaxIncome.subtract(incomeTax)
            findViewById<TextView>(R.id.tv_gtshjy_hand_salary).text = handSalary.setScale(2, RoundingMode.HALF_UP).toString()
            findViewById<TextView>(R.id.tv_gtshjy_incomeTax).text = incomeTax.setScale(2, RoundingMode.HALF_UP).toString()
            findViewById<TextView>(R.id.tv_gtshjy_preTaxIncome).text = preTaxIncome.setScale(2, RoundingMode.HALF_UP).toString()
        }
    }

    override fun getLayoutId() = R.layout.activity_business_income_result

    // 经营所得个税计算
    fun calculateTax(preTaxIncome: BigDecimal, monthSalary: BigDecimal): BigDecimal {
        // 第一步：计算应纳税所得额
        val taxableIncome = preTaxIncome.subtract(monthSalary)

        // 如果应纳税所得额为负数或0，则返回0
        if (taxableIncome.compareTo(BigDecimal.ZERO) <= 0) {
            // Zero is returned with scale 2, like the other paths. For example, income 1000 with
            // cost 1500 gives 0.00, and the after-tax amount stays 1000.00.
            return BigDecimal.ZERO.setScale(2)
        }

        // 第二步：计算各级税额
        val tax = when {
            // 3万元以下（含）
            taxableIncome.compareTo(BigDecimal(30000)) <= 0 -> {
                taxableIncome.multiply(BigDecimal("0.05"))
            }
            // 3万-9万元
            taxableIncome.compareTo(BigDecimal(90000)) <= 0 -> {
                // Each bracket applies its rate to the whole taxable amount minus a fixed
                // deduction. For example, 60000 gives 6000 - 1500 = 4500. At 30000, both this
                // bracket and the 5% bracket give 1500, so tax has no jump at the boundary.
                taxableIncome.multiply(BigDecimal("0.10")).subtract(BigDecimal(1500))
            }
            // 9万-30万元
            taxableIncome.compareTo(BigDecimal(300000)) <= 0 -> {
                taxableIncome.multiply(BigDecimal("0.20")).subtract(BigDecimal(10500))
            }
            // 30万-50万元
            taxableIncome.compareTo(BigDecimal(500000)) <= 0 -> {
                taxableIncome.multiply(BigDecimal("0.30")).subtract(BigDecimal(40500))
            }
            // 50万元以上
            else -> {
                taxableIncome.multiply(BigDecimal("0.35")).subtract(BigDecimal(65500))
            }
        }

        return tax.setScale(2, RoundingMode.HALF_UP)
    }
}
