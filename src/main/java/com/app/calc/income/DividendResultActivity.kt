/*
 * Shows the tax owed on a dividend amount, the amount left after that tax, and the original
 * amount, each at two decimal places. initView stores a preference flag and wires the header.
 * initData parses the "preTaxIncome" string extra into preTaxIncome and fills the three text
 * views.
 */
package com.app.calc.income

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.app.calc.base.BaseActivity
import com.zj.bus.quarter.R

import java.math.BigDecimal
import java.math.RoundingMode

import common.ui.util.PrefsUtil
import common.ui.util.StatusBarHelper

/**
 * 股息利息分红 - 扣税结果
 */
class DividendResultActivity : BaseActivity() {

    var preTaxIncome: BigDecimal? = null

    override fun getLayoutId(): Int = R.layout.activity_dividend_result

    override fun initView(savedInstanceState: Bundle?) {

        // Writes "isFirst4" as true every time this screen is set up.
        PrefsUtil.put("isFirst4", true)

        StatusBarHelper.setTopView(this, findViewById(R.id.rl_gxlxfh_top))
        StatusBarHelper.setLightStatusBar(this, true)
        findViewById<ImageView>(R.id.iv_gxlxfh_back).setOnClickListener { finish() }
    }


    override fun initData() {

        // The extra must be present, or the !! throws, and must parse as a BigDecimal, or the
        // constructor throws NumberFormatException.
        preTaxIncome = BigDecimal(intent.getStringExtra("preTaxIncome")!!)

        preTaxIncome?.let {

            val incomeTax = calculateIncomeTax(preTaxIncome!!)
            // Example: 1000.555 gives tax 200.11, and 1000.555 - 200.11 = 800.445, which is shown
            // as 800.45; the income itself is shown as 1000.56.
            val handSalary = preTaxIncome!!.subtract(incomeTax)
            findViewById<TextView>(R.id.tv_gxlxfh_hand_salary).text = handSalary.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            findViewById<TextView>(R.id.tv_gxlxfh_incomeTax).text = incomeTax.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            findViewById<TextView>(R.id.tv_gxlxfh_preTaxIncome).text = preTaxIncome!!.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        }

    }

    fun calculateIncomeTax(totalIncome: BigDecimal): BigDecimal {
        // Negative totals are taxed at zero; any other total is taxed at a flat 0.20 and rounded
        // half-up to cents.
        val tax = if (totalIncome.compareTo(BigDecimal.ZERO) < 0) BigDecimal.ZERO else totalIncome * BigDecimal("0.20")
        return tax.setScale(2, RoundingMode.HALF_UP)
    }
}
