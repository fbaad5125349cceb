/*
 * Lists the devices this user has shared out. A LoadSir wrapper starts on a loading view and
 * switches to an empty message or the list according to each shareDevices value from the view
 * model. Data is requested on every resume. The observer is tied to viewLifecycleOwner, so it
 * stops receiving updates when the fragment's view is destroyed.
 */
package com.beltetix.cpp.me.share

import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.res.StringIds
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.cpp.databinding.FragmentShareDeviceBinding
import com.beltetix.cpp.me.share.adapter.DeviceShareAdapter
import com.beltetix.cpp.me.viewmodel.DeviceShareViewModel
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import emptystate.EmptyCallback
import callback.LoadingCallback

class DeviceShareFragment : BaseFragment<FragmentShareDeviceBinding>() {
    private var loadService: LoadService<*>? = null
    private val viewModel: DeviceShareViewModel by viewModels()
    private val adapter by lazy { DeviceShareAdapter() }

    override fun initData() {
        // Without a context the method returns before the list or the observer is configured.
        val context = context ?: return
        loadService = LoadSir.Builder()
            .addCallback(LoadingCallback())
            .addCallback(EmptyCallback(context.getString(StringIds.tips_share_no_device)))
            .build()
            .register(binding.recyclerDevices, ::onRetryClick)
        binding.recyclerDevices.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DeviceShareFragment.adapter
        }
        viewModel.shareDevices.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                loadService?.showCallback(EmptyCallback::class.java)
            } else {
                loadService?.showSuccess()
                // Only a non-empty result reaches the adapter, so the empty view never sits over
                // stale rows.
                adapter.setList(it)
            }
        }
        loadService?.showCallback(LoadingCallback::class.java)
    }

    private fun onRetryClick(v: View) {
        // Reloading from the placeholder views does nothing here
    }

    override fun onResume() {
        super.onResume()
        // Unlike the accept tab, this calls getShareDevList with no argument.
        viewModel.getShareDevList()
    }
}
