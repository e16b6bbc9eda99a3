/*
 * Base fragment that inflates getLayoutId() without attaching it to the container. It calls
 * setupViews() each time a view is created and onFirstVisible() once per instance, on its first
 * resume.
 */
package com.app.core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A fragment of the layout getLayoutId(): setupViews() runs once its view exists, onFirstVisible()
 * on its first resume.
 */
abstract class BaseFragment : Fragment() {
    private var firstVisible = true

    abstract fun getLayoutId(): Int

    abstract fun setupViews()

    abstract fun onFirstVisible()

    abstract fun clearViewCache()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        if (firstVisible) {
            // The flag is cleared before the call, so later resumes skip onFirstVisible even if it
            // throws or resumes again.
            firstVisible = false
            onFirstVisible()
        }
    }
}
