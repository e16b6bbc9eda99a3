/*
 * Lets the user toggle special deduction items, each with a fixed amount, and returns the choice
 * to the calling screen. initView builds a non-scrolling list and its adapter, then initData
 * replaces the default items with any list the caller passed and binds them to the adapter. Each
 * tap flips one item's selected flag and redraws the list. Leaving by the back arrow or the system
 * back goes through finishWithResult, which reports the count and amount total of the selected
 * items along with the full list.
 */
package com.app.calc.income

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrebex.fjgiaksjd.ggfasiofd.rgfhjss.SelectedItem
import com.belrebex.fjgiaksjd.ggfasiofd.uifoajjd.SpecialItemAdapter
import com.belrebex.fjgiaksjd.nchfjak.BaseActivity
import com.zj.bus.quarter.R

import common.ui.util.StatusBarHelper
import common.ui.util.ItemExplainHelper
import common.widget.util.ContainerHelper

class SpecialDeductionActivity : BaseActivity() {

    /**
     * These defaults stay in use only when the caller passes an empty list; their amounts are what
     * finishWithResult sums.
     */
    private var items: ArrayList<SelectedItem> = arrayListOf(
        SelectedItem("子女教育", 1000, false),
        SelectedItem("继续教育", 400, false),
        SelectedItem("大病医疗", 0, false),
        SelectedItem("住房贷款利息", 1000, false),
        SelectedItem("住房租金", 1500, false),
        SelectedItem("赡养老人", 2000, false)
    )
    private var adapter: SpecialItemAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_special_deduction
    override fun initView(savedInstanceState: Bundle?) {
        ContainerHelper.attach(this, findViewById<FrameLayout>(R.id.fl_container))

        StatusBarHelper.applyTopBar(this, findViewById(R.id.rl_tax_top))
        StatusBarHelper.setLightStatusBar(this, true)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this::onBackClick)

        ItemExplainHelper.setClickListener(
            findViewById(R.id.tv_item_explain),
            object : ItemExplainHelper.ExplainClickListener {
                override fun onClick() {
                    startActivity(Intent(this@SpecialDeductionActivity, NoticeActivity::class.java))
                }
            }
        )

        // RecyclerView 配置
        findViewById<RecyclerView>(R.id.rcv_special_item).layoutManager = object :
            LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            // Returning false stops this list from scrolling vertically on its own.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = SpecialItemAdapter()
        findViewById<RecyclerView>(R.id.rcv_special_item).adapter = adapter
    }

    private fun onBackClick(view: View?) {
        finishWithResult()
    }

    /**
     * System back uses the same path as the arrow, so the selection is returned either way.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    /**
     * With only the 1000 and 400 items selected, the result is count 2 and sum 1400; the full
     * list, unselected items included, goes back as well.
     */
    private fun finishWithResult() {
        val selectedList = items.filter { it.selected }
        val count = selectedList.size
        val sum = selectedList.sumOf { it.amount }
        val result = Intent()
        result.putExtra("count", count)
        result.putExtra("sum", sum)
        result.putParcelableArrayListExtra("itemList", items)
        setResult(RESULT_OK, result)
        finish()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The flag is changed in place on the shared list, then the whole list is redrawn.
        items[position].selected = !items[position].selected
        this.adapter?.notifyDataSetChanged()
    }

    override fun initData() {
        if (intent != null) {
            val newItems = intent.getParcelableArrayListExtra<SelectedItem>("itemList")!!
            // An empty incoming list keeps the defaults.
            if (newItems.size > 0) {
                items = newItems
            }
        }
        // The adapter is null until initView creates it, and in that case these calls do nothing.
        adapter?.ㄕㄆㄌㄆㄌㄌㄕ(items)
        adapter?.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }
}
