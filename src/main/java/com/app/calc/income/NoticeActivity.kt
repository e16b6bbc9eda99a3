/*
 * Shows a fixed notes screen: it hands the top bar to StatusBarHelper, sets the title text in
 * code, and closes when the back icon is tapped, without loading any data.
 */
package com.app.calc.income

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.app.calc.base.BaseActivity
import com.zj.bus.quarter.R

import common.ui.util.StatusBarHelper

class NoticeActivity : BaseActivity() {



    override fun getLayoutId(): Int = R.layout.activity_notice

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setTopView(this, findViewById(R.id.rl_top))
        StatusBarHelper.setLightStatusBar(this, true)
        findViewById<TextView>(R.id.tv_title).text = "专项说明"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {

    }
}
