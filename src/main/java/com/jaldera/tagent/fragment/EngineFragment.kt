/*
 * Base fragment that binds the data-binding class B to its created view, then runs the subclass's
 * initView followed by initData.
 */
package com.jaldera.tagent.fragment

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class EngineFragment<B : ViewDataBinding>(contentLayoutId: Int = 0) : Fragment(contentLayoutId), View.OnClickListener {

    lateinit var binding: B
    abstract fun initView()
    abstract fun initData()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DataBindingUtil.bind<B>(view)
        // binding is lateinit and is assigned only here, so reading it before onViewCreated
        // throws.
        binding = DataBindingUtil.bind(requireView())!!
        // initData runs only if initView returns normally.
        try {
            initView()
            initData()
        } catch (e: Exception) {
            // Ignore initialization errors
        }
    }

    override fun onClick(v: View?) {
        // Default implementation, can be overridden
    }
}
