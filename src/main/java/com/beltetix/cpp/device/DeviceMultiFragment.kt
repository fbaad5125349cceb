/*
 * Shows the user's bound devices as a list under a device-count header, backed by a view model
 * shared with the host activity. The fragment observes two LiveData sources. The device list feeds
 * the adapter rows and the count text, while the per-device data map is pushed into the adapter
 * separately. Each row is bound in two passes: a full bind sets online-dependent status, menus and
 * navigation, and a payload bind, started by setDevData, fills the camera, food, error, feed-plan
 * and region fields from the map keyed by device name. Camera switching goes through
 * DeviceDataRepo and then asks the view model to refresh.
 */
package com.beltetix.cpp.device

import action.ActionGuard
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.common.database.entities.Device
import com.beltetix.common.utils.span.SpanUtils
import com.beltetix.common.widget.recyclerview.decoration.FirstRowDecoration
import com.beltetix.common.widget.recyclerview.decoration.LastRowDecoration
import com.beltetix.common.widget.recyclerview.decoration.MiddleRowDecoration
import app.drawable.ColorRes
import app.drawable.DrawableIds as CommonDrawableIds
import app.drawable.StringResIds
import app.res.DrawableIds
import app.res.StringIds
import com.beltetix.cpp.databinding.FragmentDeviceMultiBinding
import com.beltetix.cpp.databinding.ItemDeviceBinding
import com.beltetix.cpp.device.data.DevData
import com.beltetix.cpp.device.data.DevUpdateData
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.data.ROIWrapper
import com.beltetix.cpp.device.viewmodel.DeviceViewModel
import com.google.gson.Gson
import control.DeviceCommand
import control.DeviceController
import deviceview.bindDeviceError
import deviceview.bindDevicePic
import deviceview.bindMarketName
import deviceview.bindPetFoodStatus
import deviceview.bindRemainingFood
import device.ui.isSwitchOn
import deviceview.toSwitchValue
import helper.DeviceHelper
import helper.DialogHelper
import helper.VipConfig
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import navigation.PageRoutes
import navigation.UrlHelper
import s1.ToastUtil
import uikit.setOnDelayClickListener
import i7.ActivityUtils
import app.protocol.dpToPx
import app.protocol.choose
import web.WebNavigator

/**
 * 设备多设备
 */
class DeviceMultiFragment : BaseFragment<FragmentDeviceMultiBinding>() {

    /**
     * Scoped to the activity, so every fragment in that activity that asks the same way sees the
     * same device list, data map and actions.
     */
    private val viewModel: DeviceViewModel by viewModels(ownerProducer = { requireActivity() })
    /**
     * Lazy, so a single adapter is built on first use and then kept by the fragment for as long as
     * the fragment exists.
     */
    private val adapter: DeviceAdapter by lazy { DeviceAdapter(viewModel) }

    override fun initViews() {
        // Without a context nothing is wired: no add-device click, no layout manager and no
        // observers, so the list stays empty.
        val context = context ?: return
        binding.ivAddDevice.setOnClickListener {
            onAddDeviceClick(context, it)
        }

        binding.rvDevices.layoutManager = LinearLayoutManager(context)
        binding.rvDevices.adapter = adapter
        // Three decorations are added in this order, with spacing values of 80dp for the first row
        // and 20dp for middle and last rows, converted to pixels by dpToPx.
        binding.rvDevices.addItemDecoration(FirstRowDecoration(space = dpToPx(80)))
        binding.rvDevices.addItemDecoration(MiddleRowDecoration(space = dpToPx(20)))
        binding.rvDevices.addItemDecoration(LastRowDecoration(space = dpToPx(20)))

        // Each emission replaces the adapter's whole map and rebinds every row with a payload. A
        // later setList redraws rows through the full bind only, which does not touch the
        // device-data fields until the next emission.
        viewModel.devDataMap.observe(viewLifecycleOwner) {
            adapter.setDevData(it)
        }

        // The list and count are refreshed whenever deviceList changes. A null list shows as 0.
        viewModel.deviceList.observe(viewLifecycleOwner) {
            updateDeviceCount()
        }
    }

    /**
     * The view parameter is unused; the add-device route is opened with the fragment's context.
     */
    private fun onAddDeviceClick(context: Context, view: View) {
        ActivityUtils.openPage(context, PageRoutes.Device.addDevice())
    }

    private fun updateDeviceCount() {
        val deviceList = viewModel.deviceList.value
        // Hands the current list to the adapter as its new rows, which runs the full bind for each
        // row shown.
        adapter.setList(deviceList)
        val size = deviceList?.size ?: 0
        // The count is passed as text; for example, three devices fill the format with "3".
        binding.tvMyDevices.text = getString(StringIds.my_device_num_format, size.toString())
    }

    /**
     * Layout id 0 is passed because rows are inflated through view binding in
     * onCreateDefViewHolder, not by resource id.
     */
    class DeviceAdapter(
        private val viewModel: DeviceViewModel
    ) : BaseQuickAdapter<Device, DeviceAdapter.DeviceHolder>(0) {

        class DeviceHolder(val binding: ItemDeviceBinding) : BaseViewHolder(binding.root)

        /**
         * Fetched on the first snack tap and then reused by every row.
         */
        private val repository by lazy { DeviceController.getInstance() }

        /**
         * Keyed by device name. The payload bind looks rows up here, so a device whose name has no
         * entry gets no device-data update.
         */
        private val devDataMap = mutableMapOf<String, DevData>()

        override fun convert(holder: DeviceHolder, item: Device) {
            val binding = holder.binding
            // 隐藏会员卡区域
            binding.clVipContainer.visibility = View.GONE
            // vip介绍
            binding.tvVipIntroduce.setOnClickListener {
                WebNavigator.open(
                    context,
                    "尝鲜月卡介绍", VipConfig.introduceUrl()
                )
            }
            // 套餐开通
            binding.tvVipBuy.setOnClickListener {
                DialogHelper.showPackageDialog(context, "智能猫窝", "3天滚动存储月套餐") {
                    // The expiry passed is the tap time plus one day (86400000 ms) plus 30 ms.
                    DialogHelper.setExpireTime(context, System.currentTimeMillis() + 86400000L + 30)
                }
            }

            // Only the value 1 counts as online; any other value takes every offline branch below.
            val isOnline: Boolean = item.online == 1

            val header = binding.includeHeader
            header.tvStatus.text =
                context.getString(isOnline.choose(StringResIds.common_online, StringIds.device_offline_and_help))
            SpanUtils.setUnderline(header.tvStatus, !isOnline)
            // Online taps are forwarded to the card, so they go through the same ActionGuard and
            // detail page. Offline taps open the offline help page with UrlHelper's common
            // parameters added.
            header.tvStatus.setOnClickListener {
                if (isOnline) {
                    binding.clDeviceContainer.performClick()
                    return@setOnClickListener
                }
                ActivityUtils.openWebPage(
                    context,
                    UrlHelper.withCommonParams(context.getString(StringResIds.common_device_offline_url))
                )
            }
            // The right-hand arrow is shown only when offline; 0 clears the drawable when online.
            header.tvStatus.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                isOnline.choose(0, CommonDrawableIds.ic_common_small_arrow_right),
                0
            )
            header.tvStatus.setTextColor(
                ContextCompat.getColor(
                    context,
                    isOnline.choose(ColorRes.common_green_color, ColorRes.common_text_primary_color)
                )
            )

            // 设备图片
            header.ivDevicePic.bindDevicePic(item)
            // 设备名
            header.tvDeviceName.text = item.nickname
            header.tvDeviceName.setTextColor(
                ContextCompat.getColor(
                    context, isOnline.choose(
                        ColorRes.common_text_primary_color,
                        ColorRes.common_text_tertiary_color
                    )
                )
            )
            // 设备型号名
            header.tvDeviceMarketName.bindMarketName(item)
            // 更多
            header.ivMore.setOnClickListener {
                // Role 0 sets isMaster for the menu. The three lambdas are passed in the order
                // info page, rename, delete.
                val isMaster = item.role == 0
                DeviceHelper.showMoreMenu(
                    context, isMaster,
                    {
                        ActivityUtils.openWebPage(
                            context,
                            UrlHelper.ManageUrlHelper.deviceInfoUrl(item.deviceName, item.productId)
                        )
                    },
                    {
                        // The entered name is sent with the device's name and product id to the
                        // view model.
                        DeviceHelper.showRenameDialog(
                            context,
                            item.nickname
                        ) { targetName: String -> viewModel.renameDevice(item.deviceName, item.productId, targetName) }
                    },
                    {
                        DeviceHelper.showDeleteDialog(
                            context
                        ) { viewModel.unbindDevice(item) }
                    }
                )
            }

            binding.tvDevicePage.setOnClickListener {
                if (isOnline) {
                    ActivityUtils.openWebPage(context, UrlHelper.DeviceUrlHelper.deviceHomeUrl(
                        item.uuid,
                        item.deviceName,
                        item.productId
                    ))
                } else {
                    ToastUtil.showToast(StringIds.device_offline_tips)
                }
            }

            val oneClickSnack = binding.tvOneClickSnack
            // The snack button is shown only for online devices.
            oneClickSnack.visibility = if (isOnline) View.VISIBLE else View.GONE
            oneClickSnack.setOnClickListener {
                // Each tap creates a new MainScope, so the command starts on the main dispatcher
                // and is not cancelled when the row or fragment goes away.
                MainScope().launch {
                    repository.sendCommand(item.uuid, DeviceCommand.Snack)
                }
            }

            val cloudStorage = binding.tvCloudStorage
            // Hidden for every row, but the click handler is still set, so making the view visible
            // is enough to enable the navigation.
            cloudStorage.visibility = View.GONE
            cloudStorage.setOnClickListener {
                ActivityUtils.openPage(context, PageRoutes.Device.cloudStorage())
            }

            binding.clDeviceContainer.setBackgroundResource(
                isOnline.choose(
                    CommonDrawableIds.shape_common_round_bg,
                    CommonDrawableIds.shape_common_round_secondary_bg
                )
            )
            binding.clDeviceContainer.setOnClickListener {
                // Both the online and offline paths run inside ActionGuard.
                ActionGuard.execute {
                    if (isOnline) {
                        ActivityUtils.openWebPage(context, UrlHelper.DeviceUrlHelper.deviceDetailUrl(item))
                    } else {
                        ToastUtil.showToast(StringIds.device_offline_tips)
                    }
                }
            }

            binding.tvPetOccurrences.setOnClickListener {
                ActivityUtils.openPage(context, PageRoutes.Pet.petOccurrences())
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setDevData(devDataList: Map<String, DevData>) {
            // Cleared before filling, so devices absent from the new map lose their old data
            // instead of keeping it.
            devDataMap.clear()
            devDataMap.putAll(devDataList)
            // The "dev_data" payload routes each row to the payload overload of convert instead of
            // a full rebind. With no rows, itemCount is 0 and nothing is notified.
            notifyItemRangeChanged(0, itemCount, "dev_data")
        }

        override fun convert(holder: DeviceHolder, item: Device, payloads: List<Any>) {
            // Recomputed here because this overload cannot see the full bind's local flag; the
            // same rule applies (only 1 is online).
            val isOnline = item.online == 1
            // Rows whose device name has no entry return before touching any view.
            val devData = devDataMap[item.deviceName] ?: return
            val binding = holder.binding
            // An empty payload list does nothing here, so these fields are written only through
            // setDevData's notification.
            if (payloads.isNotEmpty()) {
                // 摄像头开关
                val isOpenCam = isSwitchOn(devData.cameraSwitch)
                // 防抖
                binding.includeHeader.ivCameraSwitch.setOnDelayClickListener(5000L) {
                    if (isOnline.not()) {
                        ToastUtil.showToast(StringIds.device_offline_tips)
                        return@setOnDelayClickListener
                    }
                    if (isOpenCam.not()) {
                        switchCam(item, true)
                        return@setOnDelayClickListener
                    }
                    DialogHelper.showConfirmDialog(context) {
                        switchCam(item, false)
                    }
                }
                binding.includeHeader.ivCameraSwitch.setImageResource(
                    isOpenCam.choose(
                        DrawableIds.ic_device_camera_gray_open,
                        DrawableIds.ic_device_camera_gray_close
                    )
                )

                // 粮食状态
                devData.bindPetFoodStatus(binding.tvPetFoodStatus)
                // 余粮
                devData.bindRemainingFood(binding.progress)
                // 设备异常
                devData.bindDeviceError(binding.llDeviceError)
                // 计划投喂
                val planWrapper = devData.feedPlanWrapper
                if (planWrapper != null) {
                    // A null wrapper leaves the close label as it was, which on a recycled holder
                    // may be another device's state.
                    binding.tvFeedPlanClose.visibility = if (planWrapper.isOn) View.INVISIBLE else View.VISIBLE
                }
                // 区域识别
                val roiWrapper = runCatching {
                    // Malformed JSON is caught by runCatching, and a null value yields null from
                    // Gson, so either case skips the count update.
                    Gson().fromJson(devData.roiArea?.value, ROIWrapper::class.java)
                }.getOrNull()
                // Only status 1 updates the text; otherwise the label keeps its earlier content. A
                // missing count is shown as "0".
                if (roiWrapper?.status == 1) {
                    val roiCount = devData.roiCount?.value ?: 0
                    binding.tvPetOccurrences.text =
                        context.getString(StringIds.pet_occurrences_num_format, roiCount.toString())
                }
            }
        }

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): DeviceHolder {
            // Inflated with the adapter's context and not attached to parent; the RecyclerView
            // attaches it.
            return DeviceHolder(ItemDeviceBinding.inflate(LayoutInflater.from(context), parent, false))
        }

        private fun switchCam(device: Device, isOpenCam: Boolean) {
            // Runs in the view model's scope, so the request outlives the row holder and is
            // cancelled only when the view model is cleared.
            viewModel.viewModelScope.launch {
                val protocolResult = DeviceDataRepo.updateDevData(
                    device.deviceName,
                    device.productId,
                    DevUpdateData(
                        cameraSwitch = toSwitchValue(isOpenCam)
                    )
                )
                // Code 0 alone is not success: the response string, taken as empty when missing,
                // must also pass isResponseOk. Any code not listed here shows no message.
                when (protocolResult.code) {
                    0 -> {
                        val result = protocolResult.data
                        val retCode = result?.response.orEmpty()
                        if (DeviceHelper.isResponseOk(retCode)) {
                            ToastUtil.showTextToast(isOpenCam.choose("摄像头已开启", "摄像头已关闭"))
                            // Asks the view model to reload device data. The camera icon changes
                            // only when new data reaches setDevData.
                            viewModel.refreshDevData()
                        } else {
                            ToastUtil.showTextToast("设置失败")
                        }
                    }
                    // 无权限
                    340224 -> ToastUtil.showToast(StringResIds.common_no_permission)
                    // 设备离线
                    339972 -> ToastUtil.showToast(StringResIds.common_device_offline)
                }
            }
        }

    }
}
