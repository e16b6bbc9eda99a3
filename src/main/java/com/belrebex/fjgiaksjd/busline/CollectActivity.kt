/*
 * Lists the collected lines from CollectHelper in a BusLineAdapter. It reloads the whole list
 * whenever a CollectChangedEvent is posted, so changes made on other screens show while it is
 * open.
 */
package com.belrebex.fjgiaksjd.busline

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.base.module.collect.CollectHelper
import app.core.base.module.entity.CollectChangedEvent
import com.belrebex.fjgiaksjd.nchfjak.BaseActivity
import com.zj.bus.quarter.R
import core.data.source.bus.bean.BusLineBean
import core.data.source.bus.manager.CityStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The lines collected on the line detail screen; a row opens its detail.
 */
class CollectActivity : BaseActivity() {
    private val adapter = BusLineAdapter()

    override fun getLayoutId(): Int = R.layout.activity_bus_list

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "我的收藏"
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        // Registered here and unregistered in onDestroy, so events reach the screen for its whole
        // life, even while it is stopped.
        EventBus.getDefault().register(this)
        // Calls the handler directly with a new event to fill the list the first time.
        onEvent(CollectChangedEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectChangedEvent) {
        // Each row keeps the entity's title, id, ends and city code, while its last field comes
        // from the current CityStore.cityCode.
        adapter.setList(CollectHelper.list().map { BusLineBean(it.title, it.busLineId, it.start, it.end, it.cityCode, CityStore.cityCode) })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
