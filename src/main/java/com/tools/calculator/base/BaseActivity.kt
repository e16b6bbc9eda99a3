package com.tools.calculator.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * A screen of the layout getLayoutId(): onCreate sets it, then calls initView and loadData.
 */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun getLayoutId(): Int

    abstract fun initView(bundle: Bundle?)

    abstract fun loadData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        loadData()
    }
}
