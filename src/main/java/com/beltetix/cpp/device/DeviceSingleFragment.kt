/*
 * Shows one selected device: a header with online state, icon, nickname and model, plus feed
 * status, food progress, errors, a vertically auto-scrolling feed-schedule banner and action
 * buttons. Device state comes from an activity-scoped DeviceViewModel. initViews sets up the
 * banner and preview, observes devData, which feeds updateDeviceData, and then calls
 * bindDeviceInfo once to fill the header from selectedDevice and subscribe through DeviceApi. The
 * banner must be created with its adapter in initViews before updateDeviceData calls refreshData
 * on it. Menu actions for rename and delete go back through the view model.
 */
package com.beltetix.cpp.device

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest

import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.common.database.entities.Device
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringIds
import com.beltetix.cpp.databinding.FragmentDeviceSingleBinding
import com.beltetix.cpp.databinding.ItemScrollingScheduleBinding
import com.beltetix.cpp.device.data.DevData
import com.beltetix.cpp.device.viewmodel.DeviceViewModel
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

import converter.SwitchConverter
import com.beltetix.cpp.device.data.DeviceApi
import devicelink.DeviceOptions
import dialog.DeviceDialogHelper
import date.DateFormatter
import route.RouteHelper
import navigation.UrlHelper
import uikit.ImageRequestHelper
import s1.ToastUtil
import i7.ActivityUtils
import app.protocol.dpToPx

import kotlinx.coroutines.launch

class DeviceSingleFragment : BaseFragment<FragmentDeviceSingleBinding>() {

    /**
     * Scoped to the hosting activity, so this fragment shares selectedDevice and devData with
     * anything else using the same activity's view model.
     */
    private val viewModel: DeviceViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * Created on first use, which is either the subscription in bindDeviceInfo or a refresh from
     * onSyncClick.
     */
    private val deviceApi: DeviceApi by lazy {
        DeviceApi.create()
    }

    private val scheduleAdapter: ScheduleBannerAdapter by lazy {
        ScheduleBannerAdapter()
    }

    /**
     * Without an attached activity this returns before any view setup, so no listeners, banner or
     * observer are installed.
     */
    override fun initViews() {
        val act = this.activity ?: return

        binding.clVipContainer.isGone = true

        binding.ivAddDevice.setOnClickListener {
            openHelpPage(it)
        }

        // No indicator and no swiping; pages move vertically over 1000 ms, one every 2500 ms, and
        // follow the fragment lifecycle. create() comes after every setter so the banner is built
        // with this configuration and adapter.
        binding.bvpSchedule
            .setIndicatorVisibility(View.GONE)
            .setUserInputEnabled(false)
            .setOrientation(ViewPager2.ORIENTATION_VERTICAL)
            .setScrollDuration(1000)
            .setInterval(2500)
            .setLifecycleRegistry(this.lifecycle)
            .setAdapter(scheduleAdapter)
            .create()

        binding.devicePreview.bindLifecycle(this.lifecycle, act, viewModel)

        // The fragment is the lifecycle owner, so each devData emission reaches updateDeviceData
        // only while the fragment is active.
        viewModel.devData.observe(this) {
            this.updateDeviceData(it)
        }
        // Runs once, so the header and button listeners reflect the device as it was at this
        // moment, not later devData updates.
        this.bindDeviceInfo()
    }

    private fun openHelpPage(@Suppress("UNUSED_PARAMETER") view: View) {
        val context = this.context ?: return
        ActivityUtils.navigate(context, RouteHelper.HelpRoutes.helpRoute())
    }

    /**
     * The map is keyed by deviceName; if nothing is selected or the selected name has no entry
     * (e.g. the selected device is "A" but the map holds only "B"), every view keeps its previous
     * content.
     */
    private fun updateDeviceData(data: Map<String, DevData>) {
        val curWifi = this.viewModel.selectedDevice ?: return
        val devData = data[curWifi.deviceName] ?: return

        binding.devicePreview.setDevData(devData)

        SwitchConverter.bindPetFoodStatus(devData, binding.tvPetFoodStatus)
        SwitchConverter.bindFoodProgress(devData, binding.progress)

        SwitchConverter.bindDeviceError(devData, binding.llDeviceError)

        // The banner is refreshed only when feedPlanWrapper is non-null, and only its isOn flag is
        // read; the entries themselves are built from constants. On gives three entries with
        // statuses 0, 1 and 2, off gives a single status -1 entry.
        devData.feedPlanWrapper?.let { planInfo ->
            binding.bvpSchedule.refreshData(
                if (planInfo.isOn) {
                    mutableListOf(
                        ScheduleBannerAdapter.ScheduleBean(
                            time = 1632973131 * 1000L,
                            status = 0,
                        ),
                        ScheduleBannerAdapter.ScheduleBean(
                            time = 1632973141 * 1000L,
                            status = 1,
                        ),
                        ScheduleBannerAdapter.ScheduleBean(
                            time = 1632973026580L,
                            status = 2,
                        )
                    )
                } else {
                    mutableListOf(ScheduleBannerAdapter.ScheduleBean(status = -1, time = 1632973131 * 1000L))
                },
            )
        }
        // A null roiCount shows as "0".
        binding.tvInvalid.text = (devData.roiCount?.value ?: 0).toString()
    }

    /**
     * Discards whatever it is given; used as the subscription's message handler.
     */
    private fun ignoreResult(@Suppress("UNUSED_PARAMETER") result: Any?) {}

    /**
     * Online means the online field equals exactly 1; 0, 2 or any other value is treated as
     * offline.
     */
    private fun bindDeviceInfo() {
        val context = this.context ?: return
        val curDev = this.viewModel.selectedDevice ?: return
        val deviceUUID = curDev.uuid
        val isOnline = curDev.online == 1
        this.deviceApi.subscribe(
            deviceUUID,
            this,
            onMessage = { ignoreResult(it) },
        )
        binding.devicePreview.stopPreview()

        with(binding.header) {
            // 设备状态
            tvDeviceStatus.text = context.getString(
                if (isOnline) {
                    StringResIds.common_online
                } else {
                    StringResIds.common_offline
                }
            )
            tvDeviceStatus.setTextColor(
                ContextCompat.getColor(
                    context, if (isOnline) {
                        ColorRes.common_green_color
                    } else {
                        ColorRes.common_text_primary_color
                    }
                )
            )

            // 设备图标
            val imageLoader: ImageLoader = Coil.imageLoader(ivDeviceIcon.context)
            // Loads devicePic into the icon view, with the default device drawable applied through
            // the helper before the request is built and enqueued.
            val requestBuilder = ImageRequest.Builder(ivDeviceIcon.context)
                .data(curDev.devicePic)
                .target(ivDeviceIcon)
            ImageRequestHelper.applyDefaultImage(requestBuilder, DrawableIds.ic_device_default)
            imageLoader.enqueue(requestBuilder.build())

            // 设备昵称
            tvNickname.text = curDev.nickname
            tvNickname.setTextColor(
                ContextCompat.getColor(
                    context, if (isOnline) {
                        ColorRes.common_text_primary_color
                    } else {
                        ColorRes.common_text_tertiary_color
                    }
                )
            )

            // 设备型号
            SwitchConverter.bindMarketName(tvDeviceMarketName, curDev)

            btnDeviceMenu.setOnClickListener {
                showDeviceMenu(context, curDev, it)
            }
        }

        // Offline disables the button, but the click listener is still attached below.
        binding.tvOneClickSnack.isEnabled = isOnline
        binding.tvOneClickSnack.setOnClickListener {
            onSyncClick(deviceUUID, it)
        }
        binding.tvViewPlan.setOnClickListener {
            // isOnline is the value captured when the header was bound, not the device's current
            // state.
            onDeviceControlClick(isOnline, context, device = curDev, view = it)
        }
        binding.llOccurrencesNum.setOnClickListener {
            openServicePage(context, it)
        }
    }

    private fun openServicePage(context: Context, @Suppress("UNUSED_PARAMETER") view: View) {
        ActivityUtils.navigate(context, RouteHelper.ServiceRoutes.serviceRoute())
    }

    /**
     * Online opens the device detail URL built from uuid, deviceName and productId; offline shows
     * a toast instead.
     */
    private fun onDeviceControlClick(@Suppress("UNUSED_PARAMETER") isOnline: Boolean, context: Context, device: Device, @Suppress("UNUSED_PARAMETER") view: View) {
        if (isOnline) {
            ActivityUtils.openUrl(
                context,
                UrlHelper.DeviceUrlHelper.deviceDetailUrl(
                    sn = device.uuid,
                    deviceName = device.deviceName,
                    productId = device.productId
                )
            )
        } else {
            ToastUtil.show(StringIds.device_offline_tips)
        }
    }

    private fun onSyncClick(deviceUUID: String, @Suppress("UNUSED_PARAMETER") view: View) {
        // Runs the refresh in a coroutine so the click handler returns immediately; the result is
        // not read.
        this.launch {
            this@DeviceSingleFragment.deviceApi.refreshDevice(deviceUUID, DeviceOptions.RefreshMode.DEFAULT)
        }
    }

    /**
     * The second argument is true only when role is 0; info opens a URL, while rename and delete
     * send the captured device to the view model.
     */
    private fun showDeviceMenu(context: Context, curDevice: Device, @Suppress("UNUSED_PARAMETER") view: View) {
        DeviceDialogHelper.showMenuDialog(
            context, curDevice.role == 0,
            onClickInfo = {
                ActivityUtils.openUrl(
                    context,
                    UrlHelper.DeviceInfoUrlHelper.deviceInfoUrl(
                        deviceName = curDevice.deviceName,
                        productId = curDevice.productId
                    )
                )
            },
            onClickRename = {
                DeviceDialogHelper.showRenameDialog(
                    context = context,
                    nickname = curDevice.nickname,
                    onClickConfirm = { targetName ->
                        this@DeviceSingleFragment.viewModel.renameDevice(
                            curDevice.deviceName,
                            curDevice.productId,
                            targetName
                        )
                    }
                )
            },
            onClickDelete = {
                DeviceDialogHelper.showDeleteDialog(context = context) {
                    this@DeviceSingleFragment.viewModel.deleteDevice(device = curDevice)
                }
            }
        )
    }

    /**
     * Feeds the schedule banner; each page is one ScheduleBean rendered into the scrolling
     * schedule item layout.
     */
    class ScheduleBannerAdapter : BaseBannerAdapter<ScheduleBannerAdapter.ScheduleBean>() {

        /**
         * Status selects the icon in bindData; title defaults to empty and the fragment never sets
         * it, so those pages show an empty title.
         */
        data class ScheduleBean(
            val title: String = "",
            val status: Int = 0,
            val time: Long = 0,
        )

        /**
         * The view binding is rebuilt from itemView on every call; a null item leaves the page's
         * views untouched.
         */
        override fun bindData(holder: BaseViewHolder<ScheduleBean>, data: ScheduleBean?, position: Int, pageSize: Int) {
            val binding = ItemScrollingScheduleBinding.bind(holder.itemView)
            data ?: return

            with(binding) {
                val status = data.status
                tvTitle.text = data.title
                tvTitle.compoundDrawablePadding = dpToPx(4)
                // Only the start drawable is set: -1 plan closed, 0 success, 1 scheduled, anything
                // else (such as 2) failure, with 4 dp padding.
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    when (status) {
                        -1 -> DrawableIds.ic_feed_plan_close
                        0 -> DrawableIds.ic_feed_success
                        1 -> DrawableIds.ic_feed_schedule
                        else -> DrawableIds.ic_feed_failure
                    },
                    0,
                    0,
                    0,
                )
                // A closed plan (-1) shows no time; other statuses pass the millisecond time to
                // DateFormatter with an empty second argument.
                tvTime.text = if (status == -1) {
                    ""
                } else {
                    DateFormatter.formatTime(data.time, "")
                }
            }
        }

        override fun getLayoutId(viewType: Int): Int = LayoutIds.item_scrolling_schedule
    }
}
