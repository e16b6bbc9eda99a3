package com.belrebex.fjgiaksjd.roadrescue

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zj.bus.quarter.R
import common.data.model.rescue.phone.entity.RescueItem

/**
 * Rows of rescue services: name and number.
 */
class RescueListAdapter(list: MutableList<RescueItem>) :
    BaseQuickAdapter<RescueItem, BaseViewHolder>(R.layout.item_rescue, list) {

    override fun convert(holder: BaseViewHolder, item: RescueItem) {
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_phone, item.phoneText)
    }

    /** Sets the rows. */
    fun ㄕㄆㄌㄆㄌㄌㄕ(list: MutableList<RescueItem>) = setList(list)

    /** Calls the listener with the tapped row's position. */
    fun ㄌㄆㄆㄕ(listener: (BaseQuickAdapter<*, *>, View, Int) -> Unit) =
        setOnItemClickListener { adapter, view, position -> listener(adapter, view, position) }
}
