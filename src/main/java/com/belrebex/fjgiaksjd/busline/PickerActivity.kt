/*
 * Lists the entries of the city_names array. A tap stores that name as the current city and the
 * code at the same index of city_codes, posts WallEvent and closes the screen. The two arrays are
 * read side by side, so they must hold the same count in the same order.
 */
package com.belrebex.fjgiaksjd.busline

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrebex.fjgiaksjd.nchfjak.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zj.bus.quarter.R
import core.data.source.bus.bean.WallEvent
import core.data.source.bus.manager.CityStore
import org.greenrobot.eventbus.EventBus

/**
 * Picks the current city from the app's list of cities (res/values/cities.xml): stores its name
 * and code, and posts WallEvent so the home screen loads it.
 */
class PickerActivity : BaseActivity() {
    companion object {
        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, PickerActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_bus_list

    override fun initView(savedInstanceState: Bundle?) {
        val names = resources.getStringArray(R.array.city_names)
        // Both arrays are captured by the click listener and indexed by the same position.
        val codes = resources.getStringArray(R.array.city_codes)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "选择城市"
        // Uses Android's built-in one-line item layout, whose text1 view holds the name.
        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, names.toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.setText(android.R.id.text1, item)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            app.location.internal.util.city.CityStore.setCurrentCity(names[position])
            CityStore.cityCode = codes[position]
            EventBus.getDefault().post(WallEvent())
            finish()
        }
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
    }
}
