/*
 * Edits twelve social insurance contribution values, a personal and a unit value each for pension,
 * treatment, unemployment, injury, fertility and provident fund. loadData takes a SocialInsurance
 * from the cityBean extra and copies its values into the matching EditTexts. The OK button builds
 * a new SocialInsurance from the current field text and returns it to the caller under the same
 * cityBean key with RESULT_OK. The back button finishes without setting a result, so the caller
 * gets no data from that path.
 */
package com.app.calc.income

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.tools.calculator.base.BaseActivity
import com.zj.bus.quarter.R

import common.ui.util.ClickUtil
import common.ui.util.StatusBarUtil
import app.calculator.main.insurance.model.SocialInsurance
import common.helper.util.LaunchGate

class SocialInsuranceActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_social_insurance

    override fun initView(bundle: Bundle?) {
        StatusBarUtil.setPaddingTop(this, findViewById<RelativeLayout>(R.id.rl_shxz_jnxm_top))
        StatusBarUtil.setLightMode(this, true)
        findViewById<ImageView>(R.id.iv_shxz_jnxm_back).setOnClickListener { onBackClick(this) }
        // The result is built only inside the block handed to LaunchGate.execute, so whether and
        // when it happens depends on that gate.
        ClickUtil.setOnSingleClickListener(findViewById<TextView>(R.id.tv_shxz_jnxm_ok), object :
            ClickUtil.OnSingleClickListener {
            override fun onSingleClick() {
                LaunchGate.execute(this@SocialInsuranceActivity) {
                    // The arguments are positional, so their order must match the SocialInsurance
                    // constructor. The first two are fixed at 0 and an empty string, and the
                    // loaded object's values for those two are not carried over. Each field is
                    // passed as raw text without parsing, so an empty field becomes an empty
                    // string.
                    val socialInsurance = SocialInsurance(
                        0,
                        "",
                        findViewById<EditText>(R.id.et_personal_pension)?.text.toString(),
                        findViewById<EditText>(R.id.et_unit_pension).text.toString(),
                        findViewById<EditText>(R.id.et_personal_treatment).text.toString(),
                        findViewById<EditText>(R.id.et_unit_treatment).text.toString(),
                        findViewById<EditText>(R.id.et_personal_unemployment).text.toString(),
                        findViewById<EditText>(R.id.et_unit_unemployment).text.toString(),
                        findViewById<EditText>(R.id.et_personal_injury).text.toString(),
                        findViewById<EditText>(R.id.et_unit_injury).text.toString(),
                        findViewById<EditText>(R.id.et_personal_fertility).text.toString(),
                        findViewById<EditText>(R.id.et_unit_fertility).text.toString(),
                        findViewById<EditText>(R.id.et_personal_provident_fund).text.toString(),
                        findViewById<EditText>(R.id.et_unit_provident_fund).text.toString(),
                    )

                    val intent = Intent()
                    // It uses the same key that loadData reads, so the caller gets the edited
                    // object back where it stored the original.
                    intent.putExtra("cityBean", socialInsurance)
                    // The result must be set before finish() so that it reaches the caller.
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        })
    }

    override fun loadData() {
        // The caller must pass a SocialInsurance under cityBean, because the non-null cast fails
        // if the extra is missing or has another type.
        val socialInsurance: SocialInsurance =
            intent?.getSerializableExtra("cityBean") as SocialInsurance
        findViewById<EditText>(R.id.et_personal_pension)?.setText(socialInsurance.personalPension)
        findViewById<EditText>(R.id.et_unit_pension).setText(socialInsurance.unitPension)
        findViewById<EditText>(R.id.et_personal_treatment)?.setText(socialInsurance.personalTreatment)
        findViewById<EditText>(R.id.et_unit_treatment).setText(socialInsurance.unitTreatment)
        findViewById<EditText>(R.id.et_personal_unemployment)?.setText(socialInsurance.personalUnemployment)
        findViewById<EditText>(R.id.et_unit_unemployment).setText(socialInsurance.unitUnemployment)
        findViewById<EditText>(R.id.et_personal_injury)?.setText(socialInsurance.personalInjury)
        findViewById<EditText>(R.id.et_unit_injury).setText(socialInsurance.unitInjury)
        findViewById<EditText>(R.id.et_personal_fertility)?.setText(socialInsurance.personalFertility)
        findViewById<EditText>(R.id.et_unit_fertility).setText(socialInsurance.unitFertility)
        findViewById<EditText>(R.id.et_personal_provident_fund)?.setText(socialInsurance.personalProvidentFund)
        findViewById<EditText>(R.id.et_unit_provident_fund).setText(socialInsurance.unitProvidentFund)
    }

    /**
     * Finishes without calling setResult, so the caller receives the default cancelled result and
     * no extra.
     */
    private fun onBackClick(activity: SocialInsuranceActivity) {
        activity.finish()
    }
}
