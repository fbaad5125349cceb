package com.beltetix.cpp.device

import app.update.AppUpdateHelper
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.protocol.startIntent
import app.res.StringIds
import app.route.intents.PageRouter
import app.util2.DeviceUtils
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.common.database.entities.Device
import com.beltetix.cpp.databinding.FragmentDeviceBinding
import com.beltetix.cpp.device.adapter.DeviceAdapter
import com.beltetix.cpp.device.bind.SelectDeviceActivity
import com.beltetix.cpp.device.viewmodel.DeviceViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import device.ui.loadMiniLogo
import device.ui.setProductName

/**
 * The device tab of the main screen: the user's devices from the backend, as the empty state (no
 * device bound yet), one device's card, or a list of cards, with the count.
 */
class DeviceFragment : BaseFragment<FragmentDeviceBinding>() {

    /** MainActivity's need_check_version extra: check the app version when the tab opens. */
    private var needCheckVersion = false

    /** MainActivity's ignore_app_version extra. */
    private var ignoreAppVersion = false

    private val viewModel: DeviceViewModel by viewModels()

    private val adapter by lazy { DeviceAdapter(viewModel) }

    fun setNeedCheckVersion(needCheck: Boolean) {
        needCheckVersion = needCheck
    }

    fun setIgnoreAppVersion(ignore: Boolean) {
        ignoreAppVersion = ignore
    }

    override fun initViews() {
        showDeviceCount(0)
        binding.includeMulti.rvDevices.layoutManager = LinearLayoutManager(requireContext())
        binding.includeMulti.rvDevices.adapter = adapter
        // the single card follows the adapter's item changes as a list card would (a feed refreshes its count)
        val dataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                val single = viewModel.deviceList.value?.singleOrNull() ?: return
                _binding?.let { adapter.convertSingle(it.includeSingle, single, payload) }
            }
        }
        adapter.registerAdapterDataObserver(dataObserver)
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) adapter.unregisterAdapterDataObserver(dataObserver)
        })
        binding.srlDeviceContainer.setOnRefreshListener { viewModel.queryDeviceList() }
        // "+" and the empty state's button start binding by picking the model
        binding.ivAddDevice.setOnClickListener { startActivity(Intent(requireContext(), SelectDeviceActivity::class.java)) }
        binding.includeEmpty.addDeviceButton.setOnClickListener { binding.ivAddDevice.performClick() }
        // The single card's inline preview plays the device the list holds (the view model's lastDevice)
        binding.includeSingle.devicePlayView.attachHandler(viewLifecycleOwner.lifecycle, requireActivity(), viewModel)
    }

    override fun initData() {
        viewModel.queryDeviceList()
    }

    override fun bindEvents() {
        viewModel.deviceList.observe(viewLifecycleOwner) { list ->
            binding.srlDeviceContainer.finishRefresh()
            showDeviceCount(list.size)
            adapter.setList(list)
            list.singleOrNull()?.let { showSingle(it) }
            AppUpdateHelper.checkDevVersionFromBackground(list) // a firmware update dots the me tab
        }
        viewModel.devDataLiveData.observe(viewLifecycleOwner) { map ->
            adapter.replaceDevData(map.toMutableMap())
            val single = viewModel.deviceList.value?.singleOrNull() ?: return@observe
            map[single.uuid]?.let { binding.includeSingle.devicePlayView.applyDevice(it, single) }
        }
        LiveEventBus.get<Any>("refresh_devices").observe(viewLifecycleOwner) { viewModel.queryDeviceList() }
    }

    private fun showDeviceCount(count: Int) {
        binding.tvMyDevices.text = getString(StringIds.my_device_num_format, count.toString())
        binding.includeEmpty.root.isVisible = count == 0
        binding.includeSingle.root.isVisible = count == 1
        binding.includeMulti.root.isVisible = count > 1
    }

    /** The single device's card: name, model, online state, "more" (rename, share, delete), and the list card's numbers and feed now. */
    private fun showSingle(device: Device) {
        binding.includeSingle.devicePlayView.resetStates()
        adapter.convertSingle(binding.includeSingle, device)
        binding.includeSingle.headerBinding.apply {
            tvDeviceNickname.text = device.nickname
            tvDeviceMarketName.setProductName(device)
            ivDevicePic.loadMiniLogo(device)
            tvStatus.text = getString(if (device.isOnline) StringResIds.common_online else StringIds.device_offline_and_help)
            tvStatus.setTextColor(ContextCompat.getColor(requireContext(),
                if (device.isOnline) ColorRes.common_green_color else ColorRes.common_text_primary_color))
            ivDeviceMicro.visibility = if (device.isOnline) View.VISIBLE else View.GONE
            ivMore.setOnClickListener {
                DeviceUtils.showDeviceMorePopup(requireContext(), device.isOwner,
                    onDetail = {
                        DeviceUtils.showDeviceNameEditPopup(requireContext(), device.nickname) { viewModel.updateDeviceInfo(device.uuid, it) }
                    },
                    onShare = { requireContext().startIntent(PageRouter.AccountRoutes.deviceNickname(device.uuid, device.nickname)) },
                    onDelete = {
                        DeviceUtils.showDeleteDeviceDialog(requireContext(), device.isOwner) { viewModel.removeDevice(device) }
                    })
            }
        }
    }
}
