/*
 * Searches bus lines by name through AMap's BusLineSearch. The search button starts an
 * asynchronous query in the city taken from the cityCode extra. onBusLineSearched turns the
 * results into BusLineBean rows for a BusLineAdapter, which opens a line's detail on tap. Failures
 * and empty results are reported by toast.
 */
package com.belrebex.fjgiaksjd.busline

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.helper.ToastUtils
import com.amap.api.services.busline.BusLineQuery
import com.amap.api.services.busline.BusLineResult
import com.amap.api.services.busline.BusLineSearch
import com.belrebex.fjgiaksjd.nchfjak.BaseActivity
import com.zj.bus.quarter.R
import core.data.source.bus.bean.BusLineBean

/**
 * Finds lines by name in the city of the extra cityCode; a result opens its detail.
 */
class BusSearchActivity : BaseActivity(), BusLineSearch.OnBusLineSearchListener {
    private val adapter = BusLineAdapter()
    private var cityCode: String? = null

    override fun getLayoutId(): Int = R.layout.activity_bus_list

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra leaves cityCode null, and that null goes into the query and into every
        // row.
        cityCode = intent.getStringExtra("cityCode")
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "线路查询"
        findViewById<View>(R.id.ll_search).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        findViewById<View>(R.id.tv_do_search).setOnClickListener {
            val name = findViewById<EditText>(R.id.et_search).text.toString().trim()
            // A new search object is made per tap. The name is trimmed, so input of spaces alone
            // queries an empty name.
            val search = BusLineSearch(this, BusLineQuery(name, BusLineQuery.SearchType.BY_LINE_NAME, cityCode))
            search.setOnBusLineSearchListener(this)
            search.searchBusLineAsyn()
        }
    }

    override fun onBusLineSearched(result: BusLineResult?, rCode: Int) {
        // 1000 is AMap's success code. Any other code, or a null result, leaves the current list
        // as it was.
        if (rCode != 1000 || result == null) {
            ToastUtils.show("线路查找失败，错误码为:$rCode")
            return
        }
        adapter.setList(result.busLines.map {
            // The query's cityCode fills both trailing fields of each row.
            BusLineBean(it.busLineName, it.busLineId, it.originatingStation, it.terminalStation, cityCode, cityCode)
        })
        // An empty result has already cleared the list to empty by this point.
        if (result.busLines.isEmpty()) {
            ToastUtils.show("对不起，没有搜索到相关数据！")
        }
    }
}
