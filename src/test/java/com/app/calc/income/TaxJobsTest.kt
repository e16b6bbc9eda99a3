/*
 * Walks each income-tax job as a user would. tap fills an input screen's fields, clicks, runs the
 * main looper and takes the Intent the shadow recorded. That Intent then builds the next screen,
 * so its extras arrive as they do in the app. job covers the six single-amount jobs, while
 * business and salary walk two-field or multi-screen paths, with sub-screen results handed back
 * through returnTo. Toasts are read from ShadowToast, and list rows only after a measure and
 * layout.
 */
package com.app.calc.income

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.calculator.main.insurance.model.PersonItem
import com.zj.bus.quarter.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Each job from its input screen through the screens the app opens. */
@RunWith(RobolectricTestRunner::class)
class TaxJobsTest {
    /**
     * Runs after every test so no global Koin context carries into the next one.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * setup() drives create, start and resume so the views exist; a null intent gets Robolectric's
     * default.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * Runs the main looper's queued tasks so posted toasts and starts have happened before any
     * assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Fills the fields, clicks the view and gives the screen it started, if any. */
    private fun tap(a: Activity, view: Int, vararg fields: Pair<Int, String>): Intent? {
        fields.forEach { (id, text) -> a.findViewById<EditText>(id).setText(text) }
        a.findViewById<View>(view).performClick()
        idle()
        // nextStartedActivity pops the oldest recorded start, or gives null if there is none, so
        // each tap sees only its own click and assertNull proves nothing opened.
        return shadowOf(a).nextStartedActivity
    }

    private fun texts(a: Activity, vararg ids: Int) = ids.map { a.findViewById<TextView>(it).text.toString() }

    /** Empty and zero (or a lone ".") give their toasts and open nothing; the amount opens [result]: its figures. */
    private fun job(
        input: Class<out Activity>, field: Int, start: Int, empty: String, zero: String, amount: String,
        result: Class<out Activity>, vararg figures: Int
    ): List<String> {
        val a = open(input)
        // Empty input must be refused with its own toast and no start.
        assertNull(tap(a, start, field to ""))
        assertEquals(empty, ShadowToast.getTextOfLatestToast())
        // "0" and a lone "." both count as not positive and share one toast.
        for (notPositive in listOf("0", ".")) {
            assertNull(tap(a, start, field to notPositive))
            assertEquals(zero, ShadowToast.getTextOfLatestToast())
        }
        val next = tap(a, start, field to amount)!!
        assertEquals(result.name, next.component!!.className)
        // The result screen is built from the started Intent, so it reads the extras the input
        // screen packed.
        return texts(open(result, next), *figures)
    }

    /**
     * Above 4000 a fifth comes off first: 5000 × 80 % × 20 % = 800 tax and 5000 − 800 = 4200 net.
     */
    @Test
    fun laborPay() = assertEquals(listOf("5000.00", "800.00", "4200.00"), job(
        OtherIncomeInputActivity::class.java, R.id.et_ldbc_awards, R.id.bt_ldbc_start, "请输入劳动报酬", "劳动报酬不能为0！",
        "5000", IncomeTaxActivity::class.java, R.id.tv_ldbc_preTaxIncome, R.id.tv_ldbc_incomeTax, R.id.tv_ldbc_hand_salary))

    /**
     * 123.45 × 20 % = 24.69 tax, and 123.45 − 24.69 = 98.76 net.
     */
    @Test
    fun dividend() = assertEquals(listOf("123.45", "24.69", "98.76"), job(
        DividendInputActivity::class.java, R.id.et_gxlxfh_awards, R.id.bt_gxlxfh_start, "请输入股息利息分红金额", "股息利息分红金额不能为0",
        "123.45", DividendResultActivity::class.java, R.id.tv_gxlxfh_preTaxIncome, R.id.tv_gxlxfh_incomeTax, R.id.tv_gxlxfh_hand_salary))

    /**
     * (3000 − 800) × 70 % × 20 % = 308 tax, leaving 2692 net.
     */
    @Test
    fun leasing() = assertEquals(listOf("3000.00", "308.00", "2692.00"), job(
        AwardInputActivity::class.java, R.id.et_cwzl_awards, R.id.bt_cwzl_start, "请输入财务租赁金额", "财务租赁金额不能为0",
        "3000", IncomeTaxResultActivity::class.java, R.id.tv_cwzl_preTaxIncome, R.id.tv_cwzl_incomeTax, R.id.tv_cwzl_hand_salary))

    /**
     * 5000 × 80 % × 70 % × 20 % = 560 tax, leaving 4440 net.
     */
    @Test
    fun authorPay() = assertEquals(listOf("5000.00", "560.00", "4440.00"), job(
        WageInputActivity::class.java, R.id.et_gcsd_awards, R.id.bt_gcsd_start, "请输入稿酬所得金额", "稿酬所得金额不能为0",
        "5000", LaborIncomeTaxActivity::class.java, R.id.tv_gcsd_preTaxIncome, R.id.tv_gcsd_incomeTax, R.id.tv_gcsd_hand_salary))

    @Test
    fun windfall() = assertEquals(listOf("8000.00", "1600.00", "6400.00"), job(
        LotteryBonusActivity::class.java, R.id.et_orsd_awards, R.id.bt_orsd_start, "请输入偶然所得金额", "偶然所得金额不能为0",
        "8000", IncomeTaxActivity2::class.java, R.id.tv_orsr_preTaxIncome, R.id.tv_orsr_incomeTax, R.id.tv_orsr_hand_salary))

    /**
     * The monthly share 120000 / 12 = 10000 picks the 10 % bracket, which is applied to the whole
     * bonus: 12000 − 210 = 11790.
     */
    @Test
    fun yearEndBonus() = assertEquals(listOf("120000.00", "11790.00", "108210.00"), job(
        YearEndBonusActivity::class.java, R.id.et_awards, R.id.bt_start_2, "请输入年终奖", "年终奖不能为0",
        "120000", IncomeTaxActivity3::class.java, R.id.tv_preTaxIncome, R.id.tv_incomeTax, R.id.tv_hand_salary))

    @Test
    fun business() {
        val a = open(BusinessIncomeInputActivity::class.java)
        val income = R.id.et_gtshjy_awards
        val cost = R.id.et_gtshjy_cost
        // Each pair has one bad field and one valid one and expects the toast for the bad field.
        for ((fields, toast) in listOf(
            arrayOf(income to "", cost to "1") to "请输入经营所得金额",
            arrayOf(income to "0", cost to "1") to "请输入经营所得金额",
            arrayOf(income to ".", cost to "1") to "请输入经营所得金额",
            arrayOf(income to "100000", cost to "") to "请输入成本、费用及损失金额",
            arrayOf(income to "100000", cost to "0") to "请输入成本、费用及损失金额",
            arrayOf(income to "100000", cost to ".") to "请输入成本、费用及损失金额"
        )) {
            assertNull(tap(a, R.id.bt_ldbc_start, *fields))
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        // Taxable 100000 − 40000 = 60000 falls in the 10 % bracket: 6000 − 1500 = 4500. Net is
        // income less tax (95500), not income less cost.
        val next = tap(a, R.id.bt_ldbc_start, income to "100000", cost to "40000")!!
        val r = open(BusinessIncomeResultActivity::class.java, next)
        assertEquals(listOf("100000.00", "4500.00", "95500.00"),
            texts(r, R.id.tv_gtshjy_preTaxIncome, R.id.tv_gtshjy_incomeTax, R.id.tv_gtshjy_hand_salary))
    }

    /** Delivers what [screen] finished with to [caller], as the system does; gives the result code. */
    private fun returnTo(caller: Activity, started: Intent, screen: Activity): Int {
        val s = shadowOf(screen)
        // Fails unless the screen finished itself, which must happen before a result is delivered.
        assertTrue(screen.isFinishing)
        // receiveResult matches started to the caller's recorded request code and calls its
        // onActivityResult with the screen's code and data.
        shadowOf(caller).receiveResult(started, s.resultCode, s.resultIntent)
        return s.resultCode
    }

    /** The deduction list, laid out afresh. */
    private fun rows(a: Activity): RecyclerView = a.findViewById<RecyclerView>(R.id.rcv_special_item).apply {
        // Without an exact measure and layout no rows are bound, and
        // findViewHolderForAdapterPosition gives null. The layout is redone on each call so rows
        // rebound after a click are current.
        val spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        measure(spec, spec)
        layout(0, 0, 1000, 1000)
    }

    private fun row(a: Activity, i: Int) = rows(a).findViewHolderForAdapterPosition(i)!!.itemView

    @Test
    fun salary() {
        val p = open(PensionActivity::class.java)
        assertNull(tap(p, R.id.bt_start_1, R.id.et_salary to ""))
        assertEquals("请输入税前工资", ShadowToast.getTextOfLatestToast())
        for (notPositive in listOf("0", ".")) {
            assertNull(tap(p, R.id.bt_start_1, R.id.et_salary to notPositive))
            assertEquals("税前工资不能为0", ShadowToast.getTextOfLatestToast())
        }

        // City: the hot cities head the fast-scroll list under its header; 南京 is "ag南京".
        val toCity = tap(p, R.id.tv_select_location)!!
        val city = open(CitySelectActivity::class.java, toCity)
        val list = city.findViewById<ListView>(R.id.listview)
        idle()
        assertEquals(1, list.headerViewsCount)
        assertTrue(list.isFastScrollEnabled)
        // Starting at 1 skips the single header; the adapter counts that header, so pos is also
        // the position performItemClick expects.
        val pos = (1 until list.adapter.count).first { (list.adapter.getItem(it) as PersonItem).nickName == "南京" }
        assertTrue(pos <= 8)
        list.performItemClick(null, pos, 0)
        // The pick returns RESULT_OK and the salary screen shows the city.
        assertEquals(Activity.RESULT_OK, returnTo(p, toCity, city))
        assertEquals("南京", p.findViewById<TextView>(R.id.tv_select_location).text.toString())

        // Rates: 南京's come in; OK brings the edit back, back discards the next one.
        val toRates = tap(p, R.id.rl_pay_item)!!
        val rates = open(SocialInsuranceActivity::class.java, toRates)
        assertEquals("8", rates.findViewById<EditText>(R.id.et_personal_provident_fund).text.toString())
        // The fund rate is set to 10 and confirmed with OK; reopening shows 10, so the edit came
        // back and was passed in again.
        tap(rates, R.id.tv_shxz_jnxm_ok, R.id.et_personal_provident_fund to "10")
        returnTo(p, toRates, rates)
        val toRates2 = tap(p, R.id.rl_pay_item)!!
        val rates2 = open(SocialInsuranceActivity::class.java, toRates2)
        assertEquals("10", rates2.findViewById<EditText>(R.id.et_personal_provident_fund).text.toString())
        // Back drops the typed 20 and reports RESULT_CANCELED.
        tap(rates2, R.id.iv_shxz_jnxm_back, R.id.et_personal_provident_fund to "20")
        assertEquals(Activity.RESULT_CANCELED, returnTo(p, toRates2, rates2))

        // Special deductions: pick 子女教育 and 住房租金; 专项说明 opens the notice.
        val toItems = tap(p, R.id.tv_select_item)!!
        val items = open(SpecialDeductionActivity::class.java, toItems)
        assertEquals(NoticeActivity::class.java.name, tap(items, R.id.tv_item_explain)!!.component!!.className)
        // Row 1 is clicked twice and toggles back off, leaving rows 0 and 4 picked.
        listOf(0, 4, 1, 1).forEach { row(items, it).performClick() }
        assertTrue(row(items, 4).isSelected)
        tap(items, R.id.iv_back)
        returnTo(p, toItems, items)
        assertEquals("2项(2500元)", p.findViewById<TextView>(R.id.tv_select_result).text.toString())
        val again = open(SpecialDeductionActivity::class.java, tap(p, R.id.tv_select_item)!!)
        // Reopening marks rows 0 and 4 of six, so the picks travel back to the list.
        assertEquals(listOf(true, false, false, false, true, false), (0..5).map { row(again, it).isSelected })

        // 20000: insurance 10.5 % = 2100, fund 10 % = 2000, taxable 8400 → 630 tax.
        val toResult = tap(p, R.id.bt_start_1, R.id.et_salary to "20000")!!
        // 15270 is 20000 less insurance 2100, fund 2000 and tax 630.
        val r = open(SalaryResultActivity::class.java, toResult)
        assertEquals(listOf("南京", "20000.00", "2100.00", "2000.00", "630.00", "15270.00"), texts(r,
            R.id.tv_salary_city, R.id.tv_salary_pre, R.id.tv_salary_insurance, R.id.tv_salary_fund,
            R.id.tv_salary_tax, R.id.tv_salary_hand))
    }

    @Test
    fun tilesOpenTheirScreens() {
        // commitNow attaches TaxQueryFragment at once so its tiles exist before any click.
        val host = open(AppCompatActivity::class.java)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, TaxQueryFragment()).commitNow()
        // The fragment starts screens through its host, so the host's shadow records each tile's
        // start.
        mapOf(
            R.id.iv_tax_query_shxz to PensionActivity::class.java,
            R.id.iv_tax_query_nzj to AwardInputActivity::class.java,
            R.id.iv_tax_query_ldbc to LotteryBonusActivity::class.java,
            R.id.iv_tax_query_gtshjy to WageInputActivity::class.java,
            R.id.iv_tax_query_bcsd to BusinessIncomeInputActivity::class.java,
            R.id.iv_tax_query_cwzl to YearEndBonusActivity::class.java,
            R.id.iv_tax_query_lxgxfh to DividendInputActivity::class.java,
            R.id.iv_tax_query_orsr to OtherIncomeInputActivity::class.java
        ).forEach { (tile, screen) ->
            assertEquals(screen.name, tap(host, tile)!!.component!!.className)
        }
        assertFalse(host.isFinishing)
    }
}
