/*
 * Fills the tab's list from the tax_detail_titles array and, on a tap, opens TaxDetailsActivity,
 * handing over the page through its shared viewType field rather than an intent extra.
 */
package com.dallanor.app

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.app.calc.income.TaxDetailsActivity
import com.zj.bus.quarter.R

/**
 * The fourth tab: the seven tax detail pages; an entry opens its page (TaxDetailsActivity.viewType 1–7).
 */
class FourFragment : Fragment(R.layout.fragment_four) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<ListView>(R.id.lv_tax_details)
        list.adapter = ArrayAdapter(requireContext(), R.layout.item_tax_detail, resources.getStringArray(R.array.tax_detail_titles))
        list.setOnItemClickListener { _, _, position, _ ->
            TaxDetailsActivity.viewType = position + 1
            startActivity(Intent(requireContext(), TaxDetailsActivity::class.java))
        }
    }
}
