package com.client.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel

/**
 * A screen of the layout getLayoutId() with its view model: onCreate sets the layout, creates the
 * view model, then calls initView, initData and observeData.
 */
abstract class BaseVmActivity<VM : ViewModel> : AppCompatActivity() {
    lateinit var viewModel: VM

    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): VM

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    abstract fun observeData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        viewModel = createViewModel()
        initView(savedInstanceState)
        initData()
        observeData()
    }
}
