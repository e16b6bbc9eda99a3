/*
 * Shows a screen of image buttons, one per kind of taxable income, and opens the matching input
 * screen when one is tapped. When the views are set up, it records a flag in SpUtils and styles
 * the status bar area. Each tap goes through ClickHelper.bindClick and then
 * LaunchGate.requireLogin. The launch lambda is passed to requireLogin, which decides whether to
 * run it. Every button opens its screen without extras.
 */
package com.app.calc.income

import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.belrebex.fjgiaksjd.nchfjak.BaseFragment
import com.zj.bus.quarter.R
import common.ext.tools.LaunchGate
import common.util.tools.ClickHelper
import common.util.tools.SpUtils
import common.util.tools.StatusBarHelper
import org.jetbrains.anko.internals.AnkoInternals

class TaxQueryFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_taxquery

    /**
     * Every view here is looked up through the nullable view with !!, so this must run after the
     * fragment's view exists. Each id must also be present in fragment_taxquery, or a
     * NullPointerException is thrown.
     */
    override fun initViews() {
        // Writes true under "isFirst4" each time the views are set up, so repeat calls only
        // overwrite the same value.
        SpUtils.put("isFirst4", true)
        // Padding the rl_top bar keeps its content below the status bar, and the next line
        // switches to dark status-bar icons.
        StatusBarHelper.applyTopPadding(requireActivity(), view?.findViewById<RelativeLayout>(R.id.rl_top)!!)
        StatusBarHelper.setLightStatusBar(requireActivity(), true)

        ClickHelper.bindClick(view?.findViewById<AppCompatImageView>(R.id.iv_tax_query_shxz)!!, object : ClickHelper.OnClickListener {
            override fun onClick() {
                // requireActivity is evaluated again when the lambda runs, so a tap landing after
                // the fragment is detached throws IllegalStateException.
                LaunchGate.requireLogin(requireActivity()) { AnkoInternals.internalStartActivity(requireActivity(), PensionActivity::class.java, emptyArray()) }
            }
        })
        ClickHelper.bindClick(view?.findViewById<AppCompatImageView>(R.id.iv_tax_query_nzj)!!, object : ClickHelper.OnClickListener {
            override fun onClick() {
                LaunchGate.requireLogin(requireActivity()) { AnkoInternals.internalStartActivity(requireActivity(), AwardInputActivity::class.java, emptyArray()) }
            }
        })
        ClickHelper.bindClick(view?.findViewById<AppCompatImageView>(R.id.iv_tax_query_ldbc)!!, object : ClickHelper.OnClickListener {
            override fun onClick() {
                LaunchGate.requireLogin(requireActivity()) { AnkoInternals.internalStartActivity(requireActivity(), LotteryBonusActivity::class.java, emptyArray()) }
            }
        })
        ClickHelper.bindClick(view?.findViewById<AppCompatImageView>(R.id.iv_tax_query_gtshjy)!!, object : ClickHelper.OnClickListener {
            override fun onClick() {
                LaunchGate.requireLogin(requireActivity()) { AnkoInternals.internalStartActivity(requireActivity(), WageInputActivity::class.java, emptyArray()) }
            }
        })
        ClickHelper.bindClick(view?.findViewById<AppCompatImageView>(R.id.iv_tax_query_bcsd)!!, object : ClickHelper.OnClickListener {
            override fun onClick() {
                LaunchGate.requireLogin(requireActivity()) { AnkoInternals.internalStartActivity(requireActivity(), BusinessIncomeInputActivity::class.java, emptyArray()) }
            }
        })
        ClickHelper.bindClick(view?.findViewById<AppCompatImageView>(R.id.iv_tax_query_cwzl)!!, object : ClickHelper.OnClickListener {
            override fun onClick() {
                LaunchGate.requireLogin(requireActivity()) { AnkoInternals.internalStartActivity(requireActivity(), YearEndBonusActivity::class.java, emptyArray()) }
            }
        })
        ClickHelper.bindClick(view?.findViewById<AppCompatImageView>(R.id.iv_tax_query_lxgxfh)!!, object : ClickHelper.OnClickListener {
            override fun onClick() {
                LaunchGate.requireLogin(requireActivity()) { AnkoInternals.internalStartActivity(requireActivity(), DividendInputActivity::class.java, emptyArray()) }
            }
        })
        // All eight buttons follow the same pattern. Adding one needs a new image id in the
        // layout, plus its own bindClick and target activity.
        ClickHelper.bindClick(view?.findViewById<AppCompatImageView>(R.id.iv_tax_query_orsr)!!, object : ClickHelper.OnClickListener {
            override fun onClick() {
                LaunchGate.requireLogin(requireActivity()) { AnkoInternals.internalStartActivity(requireActivity(), OtherIncomeInputActivity::class.java, emptyArray()) }
            }
        })
    }
    /**
     * Left empty, because all setup happens in initViews.
     */
    override fun initData() {}
    /**
     * Only delegates to super and does not unbind the click listeners.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
