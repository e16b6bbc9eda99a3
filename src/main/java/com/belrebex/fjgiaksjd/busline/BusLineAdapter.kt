/*
 * Shows BusLineBean rows and, on a tap, opens BusLineDetailActivity with the row's busLineId and
 * cityCode as extras.
 */
package com.belrebex.fjgiaksjd.busline

import android.content.Intent
import com.belrebex.fjgiaksjd.iughajdd.BusLineDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zj.bus.quarter.R
import core.data.source.bus.bean.BusLineBean

/**
 * Rows of lines (name, start → end); a row opens the line's detail.
 */
class BusLineAdapter : BaseQuickAdapter<BusLineBean, BaseViewHolder>(R.layout.item_bus_line) {
    init {
        // data[position] is read at tap time, so the extras follow the list as replaced by
        // setList.
        setOnItemClickListener { _, view, position ->
            view.context.startActivity(
                Intent(view.context, BusLineDetailActivity::class.java)
                    .putExtra("busLineId", data[position].busLineId)
                    .putExtra("cityCode", data[position].cityCode)
            )
        }
    }

    override fun convert(holder: BaseViewHolder, item: BusLineBean) {
        // A null start or end shows as the text "null" in the template.
        holder.setText(R.id.tv_line_name, item.name).setText(R.id.tv_line_ends, "${item.start} → ${item.end}")
    }
}
