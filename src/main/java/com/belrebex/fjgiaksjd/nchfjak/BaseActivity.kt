package com.belrebex.fjgiaksjd.nchfjak

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * A screen of the layout getLayoutId(): onCreate sets it, then calls the view hooks and the data
 * hooks in this order.
 */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun getLayoutId(): Int

    open fun initTopBar() {}

    open fun initView(savedInstanceState: Bundle?) {}

    open fun setupView(savedInstanceState: Bundle?) {}

    open fun initData() {}

    open fun bindResult() {}

    open fun setupContent() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initTopBar()
        initView(savedInstanceState)
        setupView(savedInstanceState)
        initData()
        bindResult()
        setupContent()
    }
}
