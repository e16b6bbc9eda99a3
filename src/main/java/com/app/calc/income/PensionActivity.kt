/*
 * Collects a pre-tax salary, a city's insurance and provident-fund rates and a deduction total,
 * then packs them into a SalaryInput and passes it to Router.start. Three child screens are opened
 * with startActivityForResult under separate request codes, and onActivityResult writes their
 * results back into items, itemSum and selectedCity. The start button reads those fields only when
 * clicked, so whatever result arrived last is what gets used. The city screen and the insurance
 * screen both overwrite selectedCity, so the later of the two wins.
 */
package com.app.calc.income

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.belrebex.fjgiaksjd.ggfasiofd.rgfhjss.SelectedItem
import com.belrebex.fjgiaksjd.nchfjak.BaseActivity
import com.zj.bus.quarter.R
import app.ui.util.ClickUtil
import app.ui.util.StatusBarUtil
import app.data.model.city.bean.SalaryInput
import app.calculator.main.insurance.model.SocialInsurance
import app.common.util.beforeCalculate
import app.common.util.beforeOpen
import app.common.util.showInContainer

class PensionActivity : BaseActivity() {

    /**
     * These codes let onActivityResult tell which child screen returned, so each of the three must
     * differ from the others.
     */
    private val requestItem = 10001
    private val requestCity = 10002
    private val requestInsurance = 10003
    /**
     * This list is sent to the deduction screen so that screen opens with the earlier picks, and
     * it is replaced by the list that comes back.
     */
    private var items: MutableList<SelectedItem>? = mutableListOf()
    /**
     * Holds the deduction total from the deduction screen, and the start handler falls back to 0
     * when it is null.
     */
    private var itemSum: Int? = 0
    /**
     * This default stands only until the first valid start click, which rebuilds the whole object.
     */
    private var salaryInput = SalaryInput("杭州",
        "0.0",
        0,
        "8.0",
        "14.0",
        "2.0",
        "11.5",
        "1",
        "2",
        "0.0",
        "0.5",
        "0.0",
        "0.6",
        "12.0",
        "12.0"
    )
    /**
     * Supplies the rates copied into SalaryInput. Its id of 5 and two-character title prefix fit
     * the id-below-8 trimming rule in onActivityResult.
     */
    private var selectedCity = SocialInsurance(5,
        "af杭州",
        "8.0",
        "14.0",
        "2.0",
        "11.5",
        "1",
        "2",
        "0.0",
        "0.5",
        "0.0",
        "0.6",
        "12.0",
        "12.0"
    )


    override fun getLayoutId() = R.layout.activity_pension

    override fun initData() {

    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Each branch checks both the request code and RESULT_OK, so a cancelled child screen leaves
     * the current state unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestItem && resultCode == Activity.RESULT_OK) {
            val count = data?.getIntExtra("count", 0)
            itemSum = data?.getIntExtra("sum", 0)
            items = data?.getParcelableArrayListExtra("itemList")
            // With count 2 and sum 1500 the label reads "2项(1500元)".
            findViewById<TextView>(R.id.tv_select_result)?.text = "${count}项(${itemSum}元)"
            findViewById<TextView>(R.id.tv_select_result).setTextColor(Color.parseColor("#FFFFFF"))
        }
        if (requestCode == requestCity && resultCode == Activity.RESULT_OK) {
            // The returned rate set replaces the whole object, so rates edited earlier on the
            // insurance screen are lost.
            selectedCity = data?.getSerializableExtra("cityBean") as SocialInsurance
            // For ids below 8 the first two characters of the title are dropped for display, so
            // "af杭州" shows as "杭州".
            if (selectedCity.id < 8) {
                findViewById<TextView>(R.id.tv_select_location)?.text = selectedCity.title.substring(2, selectedCity.title.length)
            } else {
                findViewById<TextView>(R.id.tv_select_location)?.text = selectedCity.title
            }
        }
        if (requestCode == requestInsurance && resultCode == Activity.RESULT_OK) {
            // Only the rates change here, and the location label keeps its current text.
            selectedCity = data?.getSerializableExtra("cityBean") as SocialInsurance
        }



    }

    override fun initView(savedInstanceState: Bundle?) {

        StatusBarUtil.fitTopView(this,
            findViewById<ImageView>(R.id.rl_shxz_top)
        )
        StatusBarUtil.setLightMode(this, true)

        findViewById<ImageView>(R.id.iv_shxz_back).setOnClickListener(this::onBackClick)

        // Fills the first container through the showInContainer extension.
        showInContainer(
            findViewById<FrameLayout>(R.id.fl_container_1)
        )

        ClickUtil.setOnClick(findViewById<TextView>(R.id.tv_select_item), object : ClickUtil.OnClickListener {
            override fun onClick() {
                // Each launch runs inside the beforeOpen block rather than firing at once.
                this@PensionActivity.beforeOpen {
                    //专项附加扣除
                    val intent = Intent(this@PensionActivity, SpecialDeductionActivity::class.java)
                    // The cast passes the current list straight through as an ArrayList.
                    intent.putParcelableArrayListExtra("itemList", items as ArrayList<SelectedItem>)
                    startActivityForResult(intent, requestItem)
                }
            }
        })
        //选择城市
        ClickUtil.setOnClick(findViewById<TextView>(R.id.tv_select_location), object : ClickUtil.OnClickListener {
            override fun onClick() {
                this@PensionActivity.beforeOpen {
                    val intent = Intent(this@PensionActivity, CitySelectActivity::class.java)
                    startActivityForResult(intent, requestCity)
                }
            }
        })
        //社保项
        ClickUtil.setOnClick(findViewById<RelativeLayout>(R.id.rl_pay_item), object : ClickUtil.OnClickListener {
            override fun onClick() {
                this@PensionActivity.beforeOpen {
                    val intent = Intent(this@PensionActivity, SocialInsuranceActivity::class.java)
                    // The current rates are sent so the insurance screen starts from them, and its
                    // edited copy comes back under requestInsurance.
                    intent.putExtra("cityBean", selectedCity)
                    startActivityForResult(intent, requestInsurance)
                }
            }
        })
        //输入金额
        findViewById<EditText>(R.id.et_salary).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // This enables the button only when the field has text. Whether the text is
                // numeric is checked later, when the button is clicked.
                findViewById<TextView>(R.id.bt_start_1).isEnabled = findViewById<EditText>(R.id.et_salary).text.toString().isNotEmpty()
            }
        })
        //开始计算
        ClickUtil.setOnClick(findViewById<TextView>(R.id.bt_start_1), object : ClickUtil.OnClickListener {
            override fun onClick() {
                val salaryText = findViewById<EditText>(R.id.et_salary).text.toString()
                if (salaryText.isEmpty()) {
                    Toast.makeText(this@PensionActivity, "请输入税前工资", Toast.LENGTH_SHORT).show()
                    return
                }
                if ((findViewById<EditText>(R.id.et_salary).text.toString().toDoubleOrNull() ?: 0.0) <= 0) {
                    Toast.makeText(this@PensionActivity, "税前工资不能为0", Toast.LENGTH_SHORT).show()
                    return
                }
                // The city name is read from the label, so a trimmed title such as "杭州" goes into
                // SalaryInput rather than selectedCity.title.
                val selectedCityName = findViewById<TextView>(R.id.tv_select_location)?.text.toString()
                val salary = findViewById<EditText>(R.id.et_salary).text.toString()
                val itemsSum = itemSum ?: 0
                // The rates are copied field by field from selectedCity at click time, so the
                // latest city or insurance result is the one used.
                salaryInput = SalaryInput(selectedCityName,
                    salary,
                    itemsSum,
                    personalPension = selectedCity.personalPension,
                    unitPension = selectedCity.unitPension,
                    personalTreatment = selectedCity.personalTreatment,
                    unitTreatment = selectedCity.unitTreatment,
                    personalUnemployment = selectedCity.personalUnemployment,
                    unitUnemployment = selectedCity.unitUnemployment,
                    personalInjury = selectedCity.personalInjury,
                    unitInjury = selectedCity.unitInjury,
                    personalFertility = selectedCity.personalFertility,
                    unitFertility = selectedCity.unitFertility,
                    personalProvidentFund = selectedCity.personalProvidentFund,
                    unitProvidentFund = selectedCity.unitProvidentFund
                )
                // Router.start is called only from inside the beforeCalculate block.
                this@PensionActivity.beforeCalculate {
                    Router.start(this@PensionActivity, salaryInput)
                }
            }
        })
    }



}
