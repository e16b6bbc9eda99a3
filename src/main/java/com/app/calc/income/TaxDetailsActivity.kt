/*
 * Shows one tax-category detail page, chosen by the shared static viewType. Code must set viewType
 * before this activity builds its content. setupView fits the top bar under the status bar and
 * binds the back icon to finish. setupContent inflates the layout for the current viewType and
 * puts it in the scroll view.
 */
package com.app.calc.income

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import app.util.helper.ClickBinder
import app.util.helper.StatusBarHelper
import com.belrebex.fjgiaksjd.nchfjak.BaseActivity
import com.zj.bus.quarter.R

class TaxDetailsActivity : BaseActivity() {
    companion object {
        /**
         * Exposed as a plain static field for Java callers. It is shared by every instance and
         * keeps its last value between launches.
         */
        @JvmField
        var viewType = 1
    }

    override fun getLayoutId(): Int = R.layout.activity_tax_details

    override fun setupView(savedInstanceState: Bundle?) {
        StatusBarHelper.adjustTop(this, findViewById<RelativeLayout>(R.id.rl_tax_details_top))
        StatusBarHelper.setLightStatusBar(this, false)
        val back = findViewById<ImageView>(R.id.iv_tax_details_back)
        ClickBinder.bindClick(back, object : ClickBinder.Callback {
            override fun onClick() {
                finish()
            }
        })
    }

    override fun setupContent() {
        // NestedScrollView accepts only one direct child, so calling this a second time would
        // throw IllegalStateException.
        findViewById<NestedScrollView>(R.id.fl_tax_details).addView(createItemView(viewType))
    }

    /**
     * Maps 1–7 to a layout. Null or any other value, such as 0 or 8, falls back to the staff
     * layout.
     */
    fun createItemView(index: Int?): View {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        val inflater = LayoutInflater.from(this)
        val view = when (index) {
            1 -> inflater.inflate(R.layout.view_tax_staff, null, false)
            2 -> inflater.inflate(R.layout.view_tax_soleprop, null, false)
            3 -> inflater.inflate(R.layout.view_tax_partner, null, false)
            4 -> inflater.inflate(R.layout.view_tax_individual, null, false)
            5 -> inflater.inflate(R.layout.view_tax_business, null, false)
            6 -> inflater.inflate(R.layout.view_tax_institution, null, false)
            7 -> inflater.inflate(R.layout.view_tax_reference, null, false)
            else -> inflater.inflate(R.layout.view_tax_staff, null, false)
        }
        // Inflating with a null parent drops the root's layout_ attributes, so the params are set
        // here instead.
        view.layoutParams = layoutParams
        return view
    }
}
