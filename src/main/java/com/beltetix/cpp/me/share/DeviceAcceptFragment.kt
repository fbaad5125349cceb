/*
 * Shows the devices other users have shared to this account, with a LoadSir wrapper around the
 * list that switches between a loading view, an empty message and the list itself. Any new value
 * from agreeResult, guestName or removeResult on the view model triggers a fresh
 * getShareDevList(false). Each non-empty result goes to the adapter and is then passed back
 * through readInvite as the ids of the listed devices. onResume also reloads, so the list
 * refreshes whenever the fragment returns to the foreground.
 */
package com.beltetix.cpp.me.share

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.res.StringIds
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.common.widget.SwipeItemLayout
import com.beltetix.cpp.databinding.FragmentAcceptDeviceBinding
import com.beltetix.cpp.me.share.adapter.DeviceAcceptAdapter
import com.beltetix.cpp.me.viewmodel.DeviceShareViewModel
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import emptystate.EmptyCallback
import callback.LoadingCallback

class DeviceAcceptFragment : BaseFragment<FragmentAcceptDeviceBinding>() {
    private var loadService: LoadService<*>? = null
    private val viewModel: DeviceShareViewModel by viewModels()

    private val adapter by lazy {
        DeviceAcceptAdapter(viewModel)
    }

    override fun initData() {
        // Without a context the method stops here, so no placeholder, observers or list setup are
        // created.
        val context = context ?: return
        loadService = LoadSir.Builder()
            .addCallback(LoadingCallback())
            .addCallback(EmptyCallback(context.getString(StringIds.tips_share_no_body_share_to_you)))
            .build()
            .register(binding.rvDevices)
        viewModel.apply {
            agreeResult.observe(this@DeviceAcceptFragment) {
                viewModel.getShareDevList(false)
            }
            guestName.observe(this@DeviceAcceptFragment) {
                viewModel.getShareDevList(false)
            }
            removeResult.observe(this@DeviceAcceptFragment) {
                viewModel.getShareDevList(false)
            }
            shareDevices.observe(this@DeviceAcceptFragment) { devices ->
                if (devices.isNullOrEmpty()) {
                    loadService?.showCallback(EmptyCallback::class.java)
                } else {
                    loadService?.showSuccess()
                    adapter.setData(devices)
                    viewModel.readInvite(devices.map { it.id })
                }
            }
        }

        binding.rvDevices.apply {
            addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(context))
            layoutManager = LinearLayoutManager(context)
            adapter = this@DeviceAcceptFragment.adapter
        }
        // The fragment starts on the loading view, and the shareDevices observer later replaces it
        // with the empty view or the list.
        loadService?.showCallback(LoadingCallback::class.java)
    }

    override fun onResume() {
        super.onResume()
        viewModel.getShareDevList(false)
    }
}
