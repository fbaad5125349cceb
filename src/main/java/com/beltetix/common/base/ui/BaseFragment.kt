/*
 * A base fragment that inflates its view binding from the subclass's type argument in onCreateView
 * and clears it in onDestroyView. After the view exists it calls initViews, initData and
 * bindEvents in that order. It is also a coroutine scope cancelled only in onDestroy, so the scope
 * outlives each view.
 */
package com.beltetix.common.base.ui

import app.util.ViewBindingUtils
import app.common.VLog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

abstract class BaseFragment<VB : ViewBinding> : Fragment(), CoroutineScope {

    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    val logTag = javaClass.simpleName

    var _binding: VB? = null
        private set
    /**
     * Throws when read outside the span from onCreateView to onDestroyView, including from
     * coroutines still running after the view is gone.
     */
    protected val binding: VB
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        VLog.debug(logTag, "onCreateView() $savedInstanceState")
        // The container is passed without attaching to it, because the fragment manager adds the
        // returned root itself.
        _binding = ViewBindingUtils.inflateWithGeneric(this, layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // The scope is cancelled before super.onDestroy.
        scope.cancel()
        super.onDestroy()
        VLog.debug(logTag, "onDestroy()")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops the view reference so the binding does not keep a destroyed view alive.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        VLog.debug(logTag, "onResume()")
    }

    override fun onStop() {
        super.onStop()
        VLog.debug(logTag, "onStop()")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        VLog.debug(logTag, "onViewCreated() $savedInstanceState")
        initViews()
        initData()
        bindEvents()
    }

    protected open fun initViews() = Unit

    protected open fun initData() = Unit

    protected open fun bindEvents() = Unit
}
