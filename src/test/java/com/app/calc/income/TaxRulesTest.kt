package com.app.calc.income

import android.content.Intent
import android.widget.TextView
import app.data.insurance.model.bean.CityStore
import com.zj.bus.quarter.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/** The tax rules at their brackets' edges. */
@RunWith(RobolectricTestRunner::class)
class TaxRulesTest {
    @After
    fun tearDown() = stopKoin()

    /** Each amount's tax by [rule], as text. */
    private fun taxes(rule: (BigDecimal) -> BigDecimal, vararg amounts: String) = amounts.map { rule(BigDecimal(it)).toString() }

    @Test
    fun laborPayBands() = assertEquals(
        listOf("0.00", "440.00", "640.00", "4000.00", "5200.00", "13000.00", "25000.00"),
        taxes(IncomeTaxActivity()::calculateIncomeTax, "800", "3000", "4000", "25000", "30000", "62500", "100000"))

    /** 财务租赁 and 稿酬 share the rule: 800 off up to 4000, 20 % off above, 70 % of that taxed at 20 %. */
    @Test
    fun seventyPercentRules() {
        val expected = listOf("0.00", "308.00", "448.00", "560.00")
        val amounts = arrayOf("500", "3000", "4000", "5000")
        assertEquals(expected, taxes(IncomeTaxResultActivity()::calculateTax, *amounts))
        assertEquals(expected, taxes(LaborIncomeTaxActivity()::calculateTax, *amounts))
    }

    @Test
    fun businessBrackets() {
        val a = BusinessIncomeResultActivity()
        assertEquals(listOf("0.00", "0.00", "1500.00", "7500.00", "49500.00", "109500.00", "144500.00"),
            listOf("0" to "1", "40000" to "40000", "130000" to "100000", "190000" to "100000", "400000" to "100000",
                "600000" to "100000", "700000" to "100000").map { (income, cost) ->
                a.calculateTax(BigDecimal(income), BigDecimal(cost)).toString()
            })
    }

    /** The bracket follows the monthly share, the rate applies to the whole bonus. */
    @Test
    fun yearEndBonusBrackets() = assertEquals(
        listOf("1080.00", "3391.20", "434840.00"),
        listOf("36000", "36012", "1000000").map {
            val intent = Intent().putExtra("preTaxIncome", it)
            val a = Robolectric.buildActivity(IncomeTaxActivity3::class.java, intent).setup().get()
            a.findViewById<TextView>(R.id.tv_incomeTax).text.toString()
        })

    @Test
    fun salaryBrackets() = assertEquals(
        listOf("0.00", "90.00", "990.00", "3590.00", "6090.00", "12090.00", "20840.00", "29840.00"),
        taxes(SalaryResultActivity()::calculateTax, "-100", "3000", "12000", "25000", "35000", "55000", "80000", "100000"))

    /** The picked row's rates are read by the same index: both lists hold the cities in one order. */
    @Test
    fun cityListsAgree() {
        val shown = CityStore.loadCities()
        val rates = CityStore.getAllCities()
        assertEquals(shown.map { it.id }, rates.map { it.id })
        assertEquals(listOf("北京", "上海", "广州"), shown.take(3).map { it.nickName })
    }
}
