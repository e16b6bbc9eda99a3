/*
 * Shows a screen with two tabs, each holding a list of hotline entries, and opens the phone dialer
 * for a chosen entry. setupViews builds two RescueListAdapter instances from fixed lists and
 * attaches them to their RecyclerViews. It hands each adapter a lambda that dials the entry's
 * number, then binds the two tab headers through TabSwitcher. Selecting a header restyles both
 * headers and swaps which list is shown. Every view lookup goes through findCachedViewById, and
 * its cache is emptied in onDestroyView so a recreated view hierarchy is searched afresh.
 */
package com.belrebex.fjgiaksjd.roadrescue

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.core.base.BaseFragment
import com.zj.bus.quarter.R

import common.view.tab.TabSwitcher
import common.view.tab.TabLayoutHelper
import common.data.model.rescue.phone.entity.RescueItem

class RoadRescueFragment : BaseFragment() {
    /**
     * Maps a view id to the view found for it; it holds views only from the current view
     * hierarchy, because onDestroyView clears it.
     */
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Set in setupViews; nullable, so the calls on it below use safe calls.
     */
    var roadRescueAdapter: RescueListAdapter? = null
    var insuranceAdapter: RescueListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_road_rescue
    }

    override fun setupViews() {
        // Each cast in this method assumes the fragment's view already exists and contains the id,
        // since findCachedViewById returns null otherwise and a cast of null fails.
        TabLayoutHelper.setup(requireActivity(), findCachedViewById(R.id.rl_top) as RelativeLayout)



        // The same list object is passed both to the adapter constructor and to ㄕㄆㄌㄆㄌㄌㄕ; the
        // insurance list below follows the same pattern.
        val roadRescueList = mutableListOf(
            RescueItem("平安车险免费救援", "9511转5转2","9511"),
            RescueItem("太平洋车险免费救援", "9500转3转3","9500"),
            RescueItem("人保车险免费救援", "9518转9","9518"),
            RescueItem("大陆汽车免费救援", "400-818-1010","400-818-1010"),
            RescueItem("中石化免费救援", "95105988转7","95105988"),
            RescueItem("中联车盟道路救援", "400-810-820","400-810-820")
        )
        roadRescueAdapter = RescueListAdapter(roadRescueList)
        (findCachedViewById(R.id.rv_road_rescue) as RecyclerView).layoutManager =
            LinearLayoutManager(requireActivity())
        (findCachedViewById(R.id.rv_road_rescue) as RecyclerView).adapter = roadRescueAdapter
        roadRescueAdapter?.ㄕㄆㄌㄆㄌㄌㄕ(roadRescueList)

        val insuranceList = mutableListOf(
            RescueItem("平安保险","9512","9512"),
            RescueItem("人寿保险", "95519","95519"),
            RescueItem("太平洋保险","95500","95500"),
            RescueItem("人保保险", "95518","95518"),
            RescueItem("天安财险", "95505","95505"),
            RescueItem("中华财险", "95585","95585")
        )
        insuranceAdapter = RescueListAdapter(insuranceList)
        (findCachedViewById(R.id.rv_insurance_company) as RecyclerView).layoutManager =
            LinearLayoutManager(requireActivity())
        (findCachedViewById(R.id.rv_insurance_company) as RecyclerView).adapter = insuranceAdapter
        insuranceAdapter?.ㄕㄆㄌㄆㄌㄌㄕ(insuranceList)



        roadRescueAdapter?.ㄌㄆㄆㄕ { adapter, view, position ->
            val item = adapter.getItem(position) as RescueItem
            dialPhone(item.number)
        }
        insuranceAdapter?.ㄌㄆㄆㄕ { adapter, view, position ->
            val item = adapter.getItem(position) as RescueItem
            dialPhone(item.number)
        }
        // Selecting this tab gives its title 17sp bold white text and shows its indicator, sets
        // the other title to 14sp normal grey with its indicator invisible, and shows only the
        // road rescue list.
        TabSwitcher.bindTab(findCachedViewById(R.id.ll_road_rescue) as RelativeLayout, object : TabSwitcher.OnTabSelected{
            override fun onTabSelected() {
                (findCachedViewById(R.id.tv_road_rescue) as TextView).setTextSize(17f)
                (findCachedViewById(R.id.tv_road_rescue) as TextView)
                    .setTextColor(Color.parseColor("#FFFFFF"))
                (findCachedViewById(R.id.tv_road_rescue) as TextView)
                    .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))  // 设置文字为粗体
                (findCachedViewById(R.id.iv_indicator_road_rescue) as AppCompatImageView)
                    .visibility = View.VISIBLE
                (findCachedViewById(R.id.tv_insurance_company) as TextView).setTextSize(14f)
                (findCachedViewById(R.id.tv_insurance_company) as TextView)
                    .setTextColor(Color.parseColor("#707379"))
                (findCachedViewById(R.id.tv_insurance_company) as TextView)
                    .setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))  // 设置文字为普通体
                (findCachedViewById(R.id.iv_indicator_insurance_company) as AppCompatImageView)
                    .visibility = View.INVISIBLE
                (findCachedViewById(R.id.rv_road_rescue) as RecyclerView).visibility = View.VISIBLE
                (findCachedViewById(R.id.rv_insurance_company) as RecyclerView).visibility = View.GONE
            }

        })
        TabSwitcher.bindTab(findCachedViewById(R.id.ll_insurance_company) as RelativeLayout, object : TabSwitcher.OnTabSelected{
            // Mirrors the handler above with the roles swapped; indicators use INVISIBLE so they
            // keep their space in the header, while the hidden list uses GONE and takes up none.
            override fun onTabSelected() {
                (findCachedViewById(R.id.tv_road_rescue) as TextView).setTextSize(14f)
                (findCachedViewById(R.id.tv_road_rescue) as TextView)
                    .setTextColor(Color.parseColor("#707379"))
                (findCachedViewById(R.id.tv_road_rescue) as TextView)
                    .setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                (findCachedViewById(R.id.iv_indicator_road_rescue) as AppCompatImageView)
                    .visibility = View.INVISIBLE
                (findCachedViewById(R.id.tv_insurance_company) as TextView).setTextSize(17f)
                (findCachedViewById(R.id.tv_insurance_company) as TextView)
                    .setTextColor(Color.parseColor("#FFFFFF"))
                (findCachedViewById(R.id.tv_insurance_company) as TextView)
                    .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                (findCachedViewById(R.id.iv_indicator_insurance_company) as AppCompatImageView)
                    .visibility = View.VISIBLE
                (findCachedViewById(R.id.rv_road_rescue) as RecyclerView).visibility = View.GONE
                (findCachedViewById(R.id.rv_insurance_company) as RecyclerView).visibility = View.VISIBLE
            }

        })

    }

    fun dialPhone(number: String) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed; for the number 95519 the data becomes
        // tel:95519.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$number")
        intent.data = data
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views once the hierarchy is destroyed, so a later setupViews on a new view
        // never gets views from the old one.
        clearViewCache()
    }

    /**
     * Left empty; this screen does all its work in setupViews.
     */
    override fun onFirstVisible() {

    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    // Looks up a view of the fragment by id, keeping it cached until the view is destroyed
    fun findCachedViewById(id: Int): View? {
        // Answers from the cache first; only non-null results are stored, so an id that was not
        // found is searched again on the next call.
        val cached = viewCache[id]
        if (cached != null) {
            return cached
        }
        // Returns null when the fragment has no view yet or the id is absent from it.
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }
}
