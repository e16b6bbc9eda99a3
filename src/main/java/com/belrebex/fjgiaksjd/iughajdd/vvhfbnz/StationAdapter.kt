/*
 * Lists the first count station names, numbered from 1. setData only stores the names, and
 * setCount sets the row count and redraws, so call setData first, with count at most the list's
 * size.
 */
package com.belrebex.fjgiaksjd.iughajdd.vvhfbnz

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The stations of a line in order: the first count names of the list set.
 */
class StationAdapter : RecyclerView.Adapter<StationAdapter.Holder>() {
    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    private var data: List<String> = emptyList()
    private var count = 0

    fun setData(list: List<String>) {
        data = list
    }

    fun setCount(count: Int) {
        this.count = count
        notifyDataSetChanged()
    }

    override fun getItemCount() = count

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply { setPadding(24, 16, 24, 16) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Position 0 shows as "1 " plus the name, so the names A, B read "1 A" and "2 B".
        holder.name.text = "${position + 1} ${data[position]}"
    }
}
