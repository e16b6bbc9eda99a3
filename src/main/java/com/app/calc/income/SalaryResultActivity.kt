package com.app.calc.income

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.data.model.city.bean.SalaryInput
import com.belrebex.fjgiaksjd.nchfjak.BaseActivity
import com.zj.bus.quarter.R
import common.ui.util.StatusBarHelper
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 工资 - 计算结果: the personal social-insurance and housing-fund contributions, the monthly income
 * tax and the take-home pay for the salary, city and rates that Router passes.
 */
class SalaryResultActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_salary_result

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setTopView(this, findViewById(R.id.rl_salary_top))
        StatusBarHelper.setLightStatusBar(this, true)
        findViewById<ImageView>(R.id.iv_salary_back).setOnClickListener { finish() }
    }

    override fun bindResult() {
        val bean = intent.getSerializableExtra("salaryInput") as SalaryInput
        val salary = BigDecimal(bean.salary)
        val insurance = share(salary, bean.personalPension, bean.personalTreatment, bean.personalUnemployment,
            bean.personalInjury, bean.personalFertility)
        val fund = share(salary, bean.personalProvidentFund)
        // Monthly: 5000 and the special deductions are free of tax.
        val tax = calculateTax(salary - insurance - fund - BigDecimal(5000) - BigDecimal(bean.itemsSum))
        findViewById<TextView>(R.id.tv_salary_city).text = bean.name
        findViewById<TextView>(R.id.tv_salary_pre).text = salary.setScale(2, RoundingMode.HALF_UP).toString()
        findViewById<TextView>(R.id.tv_salary_insurance).text = insurance.toString()
        findViewById<TextView>(R.id.tv_salary_fund).text = fund.toString()
        findViewById<TextView>(R.id.tv_salary_tax).text = tax.toString()
        findViewById<TextView>(R.id.tv_salary_hand).text =
            (salary - insurance - fund - tax).setScale(2, RoundingMode.HALF_UP).toString()
    }

    /** Salary × the sum of the rates (in percent; an empty rate counts as 0), at two decimals. */
    private fun share(salary: BigDecimal, vararg rates: String): BigDecimal =
        salary.multiply(rates.sumOf { it.toBigDecimalOrNull() ?: BigDecimal.ZERO })
            .divide(BigDecimal(100), 2, RoundingMode.HALF_UP)

    /** Monthly brackets: 3/10/20/25/30/35/45 % less the quick deduction; nothing at or below 0. */
    fun calculateTax(taxable: BigDecimal): BigDecimal {
        val tax = when {
            taxable <= BigDecimal.ZERO -> BigDecimal.ZERO
            taxable <= BigDecimal(3000) -> taxable * BigDecimal("0.03")
            taxable <= BigDecimal(12000) -> taxable * BigDecimal("0.1") - BigDecimal(210)
            taxable <= BigDecimal(25000) -> taxable * BigDecimal("0.2") - BigDecimal(1410)
            taxable <= BigDecimal(35000) -> taxable * BigDecimal("0.25") - BigDecimal(2660)
            taxable <= BigDecimal(55000) -> taxable * BigDecimal("0.3") - BigDecimal(4410)
            taxable <= BigDecimal(80000) -> taxable * BigDecimal("0.35") - BigDecimal(7160)
            else -> taxable * BigDecimal("0.45") - BigDecimal(15160)
        }
        return tax.setScale(2, RoundingMode.HALF_UP)
    }
}
