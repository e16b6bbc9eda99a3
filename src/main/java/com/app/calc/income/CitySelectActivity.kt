/*
 * Shows a fast-scrolling list of cities under a header row and hands the tapped city back to the
 * launching screen. setupView loads the list from CityStore into the adapter and wires the back
 * and row handlers. The handlers live in the companion object and take the activity as an
 * argument. A row tap puts the matching bean from CityStore into the result Intent under
 * "cityBean" with RESULT_OK, then closes the screen. Back closes it without setting a result.
 */
package com.app.calc.income

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.data.insurance.model.bean.CityStore
import app.calculator.main.insurance.model.PersonItem
import app.data.insurance.model.ui.PersonListAdapter
import app.util.helper.StatusBarHelper
import com.belrebex.fjgiaksjd.ggfasiofd.gytiadj.FastScrollListView
import com.belrebex.fjgiaksjd.nchfjak.BaseActivity
import com.zj.bus.quarter.R

class CitySelectActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_city_select
    override fun setupContent() {}

    /**
     * Assigned only in setupView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cities: List<PersonItem>

    override fun setupView(savedInstanceState: Bundle?) {
        StatusBarHelper.adjustTop(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarHelper.setLightStatusBar(this, true)
        findViewById<TextView>(R.id.tv_title).text = "所在地"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(this, it) }
        // The header occupies list position 0, which shifts every city row down by one.
        val header = LayoutInflater.from(this).inflate(R.layout.item_hot_header, null)
        findViewById<FastScrollListView>(R.id.listview).addHeaderView(header)

        cities = CityStore.loadCities()
        val adapter = PersonListAdapter(this, R.layout.layout_select_item_city, cities)
        findViewById<FastScrollListView>(R.id.listview).setFastScrollEnabled(true)
        findViewById<FastScrollListView>(R.id.listview).setAdapter(adapter)
        findViewById<FastScrollListView>(R.id.listview).setOnItemClickListener { parent, view, position, id ->
            onCityItemClick(this, parent, view, position, id)
        }
    }

    companion object {
        /**
         * No result is set, so the caller receives RESULT_CANCELED.
         */
        fun onBackClick(activity: CitySelectActivity, view: View?) {
            activity.finish()
        }

        fun onCityItemClick(
            activity: CitySelectActivity,
            parent: AdapterView<*>,
            view: View?,
            position: Int,
            id: Long
        ) {
            // Position 0 is the header view.
            if (position == 0) return
            // For example, tapping the third city row gives position 3 and returns index 2 from
            // getAllCities().
            val intent = Intent()
            // Subtract one for the header. The bean comes from getAllCities(), so its order must
            // match the list the adapter shows.
            intent.putExtra("cityBean", CityStore.getAllCities()[position - 1])
            // The bean reaches the caller's onActivityResult.
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
