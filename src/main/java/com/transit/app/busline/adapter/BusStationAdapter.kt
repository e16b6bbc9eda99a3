/*
 * Binds each station row from the list given to setData and the ids kept in CollectStore, with the
 * two callbacks set beforehand. The adapter only reports taps: it neither changes CollectStore nor
 * redraws rows, so the caller must update the store and refresh for the mark to change; setData
 * does not refresh either.
 */
package com.transit.app.busline.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zj.bus.quarter.R
import core.data.source.bus.bean.BusLineBean
import core.data.source.bus.bean.BusStationBean
import core.data.source.bus.manager.CollectStore

/**
 * Rows of stations: the name, the collect mark and the station's lines. A tap on the mark passes
 * 1 when the station is collected (CollectStore), 0 when not; a tap on a line passes that line.
 */
class BusStationAdapter : RecyclerView.Adapter<BusStationAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private var data: List<BusStationBean> = emptyList()
    private var onItemClick: (BusLineBean) -> Unit = {}
    /**
     * Both callbacks default to doing nothing, so taps before a listener is set are dropped.
     */
    private var onCollectClick: (BusStationBean, Int) -> Unit = { _, _ -> }

    fun setData(list: List<BusStationBean>) {
        data = list
    }

    fun setOnItemClick(listener: (BusLineBean) -> Unit) {
        onItemClick = listener
    }

    fun setOnCollectClick(listener: (BusStationBean, Int) -> Unit) {
        onCollectClick = listener
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_bus_station, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val station = data[position]
        val view = holder.itemView
        // Read once per bind and captured by the click below, so a row passes the state it had
        // when it was last bound.
        val collected = if (CollectStore.contains(station)) 1 else 0
        view.findViewById<TextView>(R.id.tv_station_name).text = station.name
        view.findViewById<ImageView>(R.id.iv_collect).apply {
            setImageResource(if (collected == 1) R.mipmap.ic_collect_checked else R.mipmap.ic_collect_normal)
            setOnClickListener { onCollectClick(station, collected) }
        }
        val lines = view.findViewById<LinearLayout>(R.id.ll_lines)
        // Rows are reused, so the previous station's line rows must be cleared before this
        // station's lines are added.
        lines.removeAllViews()
        for (line in station.lines) {
            val row = LayoutInflater.from(view.context).inflate(R.layout.item_bus_line, lines, false)
            row.findViewById<TextView>(R.id.tv_line_name).text = line.name
            // A line from A to B shows as "A → B"; a null end shows as the text null.
            row.findViewById<TextView>(R.id.tv_line_ends).text = "${line.start} → ${line.end}"
            row.setOnClickListener { onItemClick(line) }
            lines.addView(row)
        }
    }
}
