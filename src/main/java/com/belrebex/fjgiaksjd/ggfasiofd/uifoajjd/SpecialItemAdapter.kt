package com.belrebex.fjgiaksjd.ggfasiofd.uifoajjd

import com.belrebex.fjgiaksjd.ggfasiofd.rgfhjss.SelectedItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zj.bus.quarter.R

/**
 * The special-deduction rows: name, amount, and the row marked while the item is picked.
 */
class SpecialItemAdapter : BaseQuickAdapter<SelectedItem, BaseViewHolder>(R.layout.item_special_deduction) {
    override fun convert(holder: BaseViewHolder, item: SelectedItem) {
        holder.setText(R.id.tv_special_name, item.name)
        holder.setText(R.id.tv_special_amount, "${item.amount}元")
        holder.itemView.isSelected = item.selected
    }

    /** Shows the given items. */
    fun ㄕㄆㄌㄆㄌㄌㄕ(list: List<SelectedItem>) = setList(list)
}
