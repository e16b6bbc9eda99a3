package com.app.calc.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * A screen of the layout getLayoutId(): onCreate sets it, then calls initView and initData.
 */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
