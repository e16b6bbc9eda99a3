package com.dallanor.app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * A screen of the layout getLayoutId(): onCreate sets it, builds the tabs, then calls onInitDone().
 */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun getLayoutId(): Int

    abstract fun initTabs(savedInstanceState: Bundle?)

    abstract fun onInitDone()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initTabs(savedInstanceState)
        onInitDone()
    }
}
