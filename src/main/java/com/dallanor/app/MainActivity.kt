/*
 * Hosts a four-tab screen whose bottom bar switches between fragments kept in one container,
 * R.id.con. Each tab click runs one fragment transaction. That transaction hides every fragment
 * created so far, resets all tab styles, then adds the chosen fragment on its first visit or shows
 * the kept instance, and restyles the chosen tab. The selected state of each tab layout is the
 * shared record of which tab is current. A back press closes the activity only if it comes within
 * two seconds of the previous one.
 */
package com.dallanor.app

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.gyf.immersionbar.ImmersionBar
import com.belrebex.fjgiaksjd.busline.BusHomeFragment
import com.app.calc.income.TaxQueryFragment
import com.dallanor.app.base.BaseActivity
import com.belrebex.fjgiaksjd.roadrescue.RoadRescueFragment
import com.zj.bus.quarter.R
import common.utils.toast.ToastUtils

class MainActivity : BaseActivity() {
    /**
     * Each tab fragment stays null until its tab is first opened, and is then reused through show
     * and hide. Only fragmentOne is created up front in initTabs, because showDefaultTab adds it
     * without a null check.
     */
    var fragmentOne: BusHomeFragment? = null
    var fragmentTwo: TaxQueryFragment? = null
    var fragmentThree: RoadRescueFragment? = null
    var fragmentFour: FourFragment? = null

    override fun onDestroy() {
        super.onDestroy()
        // Passing null clears every pending callback and message on this handler, so none of them
        // runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initTabs(savedInstanceState: Bundle?) {
        if (fragmentOne == null) {
            fragmentOne = BusHomeFragment()
        }
        // On recreation the fragment manager brings back the tab fragments it held; they are
        // removed so the tabs start afresh from tab one, as on a first start.
        if (savedInstanceState != null) {
            supportFragmentManager.beginTransaction().apply {
                // Tab fragments are added with the container id, so their id equals R.id.con.
                // commitNow finishes the removal before showDefaultTab adds tab one in a fresh
                // transaction.
                supportFragmentManager.fragments.filter { it.id == R.id.con }.forEach { remove(it) }
            }.commitNow()
        }
        showDefaultTab()
        // Each listener passes this activity as the context argument; the handlers do not use the
        // clicked view.
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {  onClickOne(this, it) }
        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener {  onClickTwo(this, it) }
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener {  onClickThree(this, it) }
        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener {  onClickFour(this, it) }
    }

    override fun onInitDone() {

    }

    override fun onBackPressed() {

        val currentTime = System.currentTimeMillis()
        // lastBackPressTime starts at 0, so the first press always shows the toast. Example: a
        // press at 10000 ms shows the toast and stores 10000; a press at 11500 ms is 1500 apart
        // and finishes; a press at 13000 ms would instead be 3000 apart and show the toast again.
        if (currentTime - lastBackPressTime > 2000) {
            ToastUtils.showShort("再按一次退出程序")
            lastBackPressTime = currentTime
        } else {
            finish()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Time in milliseconds of the last press that showed the exit toast, not of every press.
     */
    var lastBackPressTime: Long = 0
    /**
     * 重置所有Tab的选中状态
     */
    fun resetTabs() {
        // Clears the selected flag on all four tabs, which the click handlers read as the current
        // tab, and gives every label and icon its unselected look. Each handler calls this before
        // marking its own tab.
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<LinearLayout>(R.id.ll_four).isSelected = false

        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.colorIndicatorBg))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.colorIndicatorBg))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.colorIndicatorBg))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.colorIndicatorBg))

        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.ic_bus_normal)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.ic_bus_userinfo_normal)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.ic_bus_game_normal)
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.ic_bus_analytics_normal)
    }


    /**
     * 隐藏所有的Fragment
     */
    fun hideFragments(transaction: FragmentTransaction) {
        // Tabs never opened are still null and are skipped. The chosen fragment may be hidden here
        // and then shown again later in the same transaction.
        fragmentOne?.let { transaction.hide(it) }
        fragmentTwo?.let { transaction.hide(it) }
        fragmentThree?.let { transaction.hide(it) }
        fragmentFour?.let { transaction.hide(it) }
    }

    /**
     * 点击第一个Tab
     */
    fun onClickOne(context: MainActivity, view: View) {
        // A selected tab is already showing, so a repeat tap returns before any transaction or
        // styling.
        if (context.findViewById<LinearLayout>(R.id.ll_one).isSelected) {
            return
        }
        // 开始事务
        val transaction = context.supportFragmentManager.beginTransaction()
        // 隐藏所有Fragment
        context.hideFragments(transaction)
        //设置导航栏不同颜色
        context.resetTabs()
        // Tabs one, three and four and the default tab use dark status-bar text; only tab two
        // switches it to light.
        ImmersionBar.with(context).statusBarDarkFont(true).init()

        // Example: going from tab one to tab three the first time hides fragmentOne and adds a new
        // fragmentThree. Returning to tab three later only shows the kept instance, so it is not
        // rebuilt.
        if (context.fragmentOne == null) {
            // 初始化并添加Fragment到事务
            context.fragmentOne = BusHomeFragment()
            transaction.add(R.id.con, context.fragmentOne!!)
        } else {
            // 显示已存在的Fragment
            transaction.show(context.fragmentOne!!)
        }
        // 设置当前点击的Tab样式
        context.findViewById<TextView>(R.id.tv_one).setTextColor(context.resources.getColor(R.color.white))
        context.findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.ic_bus_checked)
        context.findViewById<LinearLayout>(R.id.ll_one).isSelected = true
        // 提交事务
        transaction.commit()
    }

        /**
         * 点击第二个Tab
         */
        fun onClickTwo(context: MainActivity, view: View) {
            if (context.findViewById<LinearLayout>(R.id.ll_two).isSelected) {
                return
            }
            // 开始事务
            val transaction = context.supportFragmentManager.beginTransaction()
            // 隐藏所有Fragment
            context.hideFragments(transaction)
            // 设置导航栏不同颜色
            context.resetTabs()
            // Light status-bar text here; moving to any other tab sets it back to dark.
            ImmersionBar.with(context).statusBarDarkFont(false).init()

            if (context.fragmentTwo == null) {
                // 初始化并添加Fragment到事务
                context.fragmentTwo = TaxQueryFragment()
                transaction.add(R.id.con, context.fragmentTwo!!)
            } else {
                // 显示已存在的Fragment
                transaction.show(context.fragmentTwo!!)
            }
            // 设置当前点击的Tab样式
            context.findViewById<TextView>(R.id.tv_two).setTextColor(context.resources.getColor(R.color.white))
            context.findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.ic_bus_userinfo_checked)
            context.findViewById<LinearLayout>(R.id.ll_two).isSelected = true
            // 提交事务
            transaction.commit()
        }

    /**
     * 点击第三个Tab
     */
    fun onClickThree(context: MainActivity, view: View) {
        if (context.findViewById<LinearLayout>(R.id.ll_three).isSelected) {
            return
        }
        // 开始事务
        val transaction = context.supportFragmentManager.beginTransaction()
        // 隐藏所有Fragment
        context.hideFragments(transaction)
        //设置导航栏不同颜色
        context.resetTabs()
        ImmersionBar.with(context).statusBarDarkFont(true).init()
        if (context.fragmentThree == null) {
            // 初始化并添加Fragment到事务
            context.fragmentThree = RoadRescueFragment()
            transaction.add(R.id.con, context.fragmentThree!!)
        } else {
            // 显示已存在的Fragment
            transaction.show(context.fragmentThree!!)
        }
        // 设置当前点击的Tab样式
        context.findViewById<TextView>(R.id.tv_three).setTextColor(context.resources.getColor(R.color.white))
        context.findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.ic_bus_game_checked)
        context.findViewById<LinearLayout>(R.id.ll_three).isSelected = true
        // 提交事务
        transaction.commit()
    }

    /**
     * 点击第四个Tab
     */
    fun onClickFour(context: MainActivity, view: View) {
        if (context.findViewById<LinearLayout>(R.id.ll_four).isSelected) {
            return
        }
        // 开始事务
        val transaction = context.supportFragmentManager.beginTransaction()
        // 隐藏所有Fragment
        context.hideFragments(transaction)
        //设置导航栏不同颜色
        context.resetTabs()
        ImmersionBar.with(context).statusBarDarkFont(true).init()
        if (context.fragmentFour == null) {
            // 初始化并添加Fragment到事务
            context.fragmentFour = FourFragment()
            transaction.add(R.id.con, context.fragmentFour!!)
        } else {
            // 显示已存在的Fragment
            transaction.show(context.fragmentFour!!)
        }
        // 设置当前点击的Tab样式
        context.findViewById<TextView>(R.id.tv_four).setTextColor(context.resources.getColor(R.color.white))
        context.findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.ic_bus_analytics_checked)
        context.findViewById<LinearLayout>(R.id.ll_four).isSelected = true
        // 提交事务
        transaction.commit()
    }

    /**
     * 活动中默认展示的Tab
     */
    fun showDefaultTab() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        // Adds tab one without hiding anything, so it assumes no other tab fragment is in the
        // container. This holds at first start and after initTabs has removed the restored
        // fragments.
        supportFragmentManager.beginTransaction().add(R.id.con, fragmentOne!!).commit()
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.white))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.ic_bus_checked)
        findViewById<LinearLayout>(R.id.ll_one).isSelected = true
    }

    /**
     * Created on the thread that builds the activity, and cleared in onDestroy.
     */
    val handler = Handler()
    }
