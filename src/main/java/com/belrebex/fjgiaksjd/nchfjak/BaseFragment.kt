package com.belrebex.fjgiaksjd.nchfjak

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A tab of the layout getLayoutId(): once its view exists, initViews and then initData run.
 */
abstract class BaseFragment : Fragment() {
    abstract fun getLayoutId(): Int

    abstract fun initViews()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
    }
}
