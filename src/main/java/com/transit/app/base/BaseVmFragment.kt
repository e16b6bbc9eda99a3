package com.transit.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import core.page.helper.PageHelper

/**
 * A fragment of the layout getLayoutId() with its view model. Once the view exists it takes the
 * view model, observes it and sets up the views, then asks for the location permissions and calls
 * onPermissionGranted once they are granted.
 */
abstract class BaseVmFragment<VM : ViewModel> : Fragment() {
    lateinit var viewModel: VM

    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): VM

    open fun onInitView() {}

    open fun observeViewModel() {}

    open fun onPermissionGranted() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = createViewModel()
        observeViewModel()
        onInitView()
        PageHelper.requestPermissions(requireActivity(), 2, *PageHelper.locationPermissions()) { onPermissionGranted() }
    }
}
