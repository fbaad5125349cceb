/*
 * Binds a list of Device rows, and a single-device card, to views that show online state, feed
 * level, errors, camera and microphone switches, event and desiccant counts, and today's feed
 * count. Live per-device data is kept in devDataMap. Callers fill it through replaceDevData,
 * updateDevData and updateCameraSwitch, and each of these then asks for a "dev_data" partial
 * refresh. The payload convert turns that refresh into icon, progress and click-listener updates
 * without a full rebind. Clicks go to private handlers that check online state, show popups, open
 * routes or send MQTT commands on the view model's scope, and feed results re-notify the row.
 */
package com.beltetix.cpp.device.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.common.VLog
import app.drawable.ColorRes
import app.drawable.DrawableIds as DrawableResIds
import app.drawable.StringResIds
import app.mqtt.CommandType
import app.mqtt.MqttMgr
import app.popup.PopupDialogs
import app.protocol.formatCapped
import app.protocol.startIntent
import app.res.DrawableIds
import app.drawable.ColorRes as RuleColorRes
import app.res.StringIds
import app.route.intents.PageRouter
import app.util.DebounceUtils
import app.util.FontUtils
import app.util2.DeviceUtils
import app.util2.FeedPlanUtils
import app.util2.MultiUserMgr
import app.util2.PopupHelper
import app.util2.UsageHelp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.database.entities.Device
import com.beltetix.common.utils.span.SpanUtils
import com.beltetix.cpp.databinding.ItemDeviceBinding
import com.beltetix.cpp.databinding.PartDeviceSingleBinding
import com.beltetix.cpp.device.data.DevData
import com.beltetix.cpp.device.data.DevUpdateData
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.data.FeedPetBean
import com.beltetix.cpp.device.viewmodel.DeviceViewModel
import com.beltetix.cpp.mqtt.data.MqttResponseBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import common.ui.showRes
import common.ui.showText
import device.ui.isSwitchOn
import device.ui.loadMiniLogo
import device.ui.setProductName
import device.ui.setProgressLevel
import device.ui.showDeviceErrors
import device.ui.asInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkChecker

/**
 * Passes 0 as the layout id to the base adapter and builds each row from ItemDeviceBinding in
 * onCreateDefViewHolder instead; the view model supplies the coroutine scope and the rename and
 * remove actions.
 */
class DeviceAdapter(private val viewModel: DeviceViewModel) : BaseQuickAdapter<Device, DeviceAdapter.DeviceHolder>(0) {

    /**
     * Live data per device uuid. It is replaced wholesale by replaceDevData and entry by entry by
     * updateDevData and updateCameraSwitch, and read both at bind time and at click time.
     */
    private val devDataMap = mutableMapOf<String, DevData?>()

    /**
     * Created on first use, during binding, because it needs the adapter's context.
     */
    private val antonFont: FontUtils by lazy {
        FontUtils.create(context, "fonts/Anton-Regular.ttf")
    }

    /**
     * 今日投食记录
     */
    private val deliveredCountMap = mutableMapOf<String, Int>()

    /**
     * Resolved lazily from MqttMgr.instance; every command and device update in this adapter goes
     * through it.
     */
    private val repository : MqttMgr by lazy { MqttMgr.instance }

    /**
     * 统一执行 feedPet 指令，并在返回后处理结果
     */
    private fun feedPet(device: Device, feedObj: JsonObject? = null, foodNum: Int = 1) {
        // Runs on IO because sendAndAwait waits for the device reply. The result handler gets a
        // callback that refreshes the row of this device, looked up by position at that moment.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val rsp = repository.sendAndAwait(device.uuid, CommandType.FeedPet, feedObj)
            FeedPlanUtils.handleFeedPetRsp(context, rsp, foodNum) {
                notifyItemChanged(getItemPosition(device))
            }
        }
    }

    /**
     * The online flag is the one captured when the row was bound, not read again at click time.
     */
    private fun onFeedClick(online: Boolean, devUuid: String, device: Device) {
        if (!online) {
            StringIds.device_offline_tips.showRes()
            return
        }
        val devData = devDataMap[devUuid]
        // With no feedingPortions value, one feed is sent with no body and the default foodNum of
        // 1. Otherwise the user first picks a count on the wheel, which is wrapped as a
        // FeedPetBean JSON body.
        if (devData?.feedingPortions == null) {
            feedPet(device)
        } else {
            PopupHelper.showFoodNumWheel(context, 1) { foodNum ->
                val feedBody = Gson().toJsonTree(FeedPetBean(foodNum)).asJsonObject
                feedPet(device, feedBody, foodNum)
            }
        }
    }

    private fun onVideoClick(online: Boolean, devUuid: String) {
        // The network check runs before the online check, so with no network neither the route nor
        // the offline tip is reached.
        NetworkChecker.runIfNetworkAvailable {
            if (online) {
                viewModel.viewModelScope.launch {
                    // The database row supplies resolution; if no row matches the uuid, the click
                    // does nothing.
                    val item = DeviceDataRepo.queryDeviceByUuid(devUuid)
                    if (item != null) {
                        val devData = devDataMap[devUuid]
                        // Falls back to an empty string when no live data is cached, so the route
                        // always gets a string.
                        val json = devData?.let { Gson().toJson(it) } ?: ""
                        // A resolution of exactly 1 opens the deviceData route; any other value
                        // opens deviceInfo.
                        context.startIntent(if (item.resolution == 1) PageRouter.DeviceRoutes.deviceData(item, json) else PageRouter.DeviceRoutes.deviceInfo(item, json))
                    }
                }
            } else {
                StringIds.device_offline_tips.showRes()
            }
        }
    }

    private fun onOccurrencesClick(devUuid: String) {
        context.startIntent(PageRouter.DeviceRoutes.uuidType(devUuid))
    }

    private fun onDesiccantClick(devUuid: String) {
        context.startIntent(PageRouter.DeviceRoutes.deviceUuid(devUuid))
    }

    private fun onCameraToggleClick(curSwitch: Boolean, device: Device) {
        if (curSwitch) {
            PopupHelper.showOffCameraDialog(context) {
                switchCam(device, false)
            }
        } else {
            switchCam(device, true)
        }
    }

    /**
     * 查询今日投食次数
     */
    private fun loadDeliveredCount(devUuid: String, tvView: TextView) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // At most three sends: each pass decrements tryTime and stops on a reply or when
            // tryTime reaches 0. With no replies, tryTime goes 3→2→1→0, so the worst case is 800
            // ms + 3×3000 ms + 2×800 ms of waiting.
            var tryTime = 3
            var rsp: MqttResponseBean? = null
            delay(800) // 每次查询前先等待一段时间
            while (true) {
                rsp = repository.sendAndAwait(devUuid, CommandType.QueryFeedRecord, timeoutMs = 3000L)
                VLog.d("cppMqtt", "多设备 adapter 尝试获取喂食记录，tryTime = $tryTime")
                tryTime--
                if (tryTime <= 0 || rsp != null) {
                    break
                }
                delay(800)
            }
            // When every attempt failed, rsp is null and getTodayFeedCopies receives null data.
            val feedCount = FeedPlanUtils.getTodayFeedCopies(rsp?.data)
            withContext(Dispatchers.Main) {
                // The row may have been rebound to another device while the query ran.
                if (tvView.tag == devUuid) {
                    tvView.text = formatCapped(feedCount, 99)
                }
                // The cache is written even when the view was rebound to another device, so the
                // next bind of this uuid shows the count at once.
                deliveredCountMap[devUuid] = feedCount
            }
        }
    }

    /**
     * Differs from onFeedClick in using the devData captured at bind time and in checking
     * device.isOnline directly. The payload convert installs it, and it replaces the onFeedClick
     * listener that bindNumbers sets.
     */
    private fun onFeedPlanClick(device: Device, devData: DevData, devUuid: String) {
        if (!device.isOnline) {
            StringIds.device_offline_tips.showRes()
            return
        }
        if (devData.feedingPortions == null) {
            feedPetWithSurplus(devUuid, devData, device)
        } else {
            PopupHelper.showFoodNumWheel(context, 1) { foodNum ->
                val feedBody = Gson().toJsonTree(FeedPetBean(foodNum)).asJsonObject
                feedPetWithSurplus(devUuid, devData, device, feedBody, foodNum)
            }
        }
    }

    /**
     * 发送 feedPet 指令，并按余粮状态处理结果
     */
    private fun feedPetWithSurplus(devUuid: String, devData: DevData, device: Device, feedObj: JsonObject? = null, foodNum: Int = 1) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val rsp = repository.sendAndAwait(devUuid, CommandType.FeedPet, feedObj)
            // The isGrainFull flag passed on is true only when the captured surplusGrain value
            // equals 3; a null surplusGrain gives false.
            val isGrainFull = devData.surplusGrain?.value == 3
            FeedPlanUtils.handleFeedPetRsp(context, rsp, foodNum, isGrainFull) {
                notifyItemChanged(getItemPosition(device))
            }
        }
    }

    /**
     * 月卡
     */
    private fun onMonthlyCardClick() {
        // The body shown is the HTML from UsageHelp, not a string resource.
        val title = context.getString(StringIds.tips_monthly_card)
        val content = UsageHelp.INSTANCE.usageHtml
        PopupDialogs.showHtmlPopup(context, title, content)
    }

    /**
     * 试用提示弹窗
     */
    private fun onNestClick() {
        val title = context.getString(StringIds.smart_cat_nest)
        val content = context.getString(StringIds.tips_three_day_monthly_package)
        // Confirming the trial opens a second popup with a plan time of now plus one day in
        // milliseconds (86,400,000) plus 30.
        PopupHelper.showTrial(context, title, content) {
            val planTime = System.currentTimeMillis() + 1000 * 60 * 60 * 24 + 30
            PopupHelper.showTrialReceived(context, planTime)
        }
    }

    /**
     * 点击状态文本
     */
    private fun onOfflineHelpClick(online: Boolean, holder: DeviceHolder) {
        // Online, the status text acts like a tap on the card, which reaches onVideoClick.
        // Offline, it opens the offline help web page.
        if (online) {
            holder.binding.clContainer.performClick()
        } else {
            val url = context.getString(StringResIds.common_device_offline_url)
            context.startIntent(PageRouter.openWebPage(url))
        }
    }

    /**
     * 点击“更多”
     */
    private fun onMoreClick(device: Device, devUuid: String, devNickname: String) {
        // isOwner is passed to both the more popup and the delete dialog, so both can vary by
        // ownership.
        val isOwner = device.isOwner
        DeviceUtils.showDeviceMorePopup(
            context = context,
            isCreatedByMe = isOwner,
            onShare = {
                context.startIntent(PageRouter.AccountRoutes.deviceNickname(devUuid, devNickname))
            },
            onDetail = {
                DeviceUtils.showDeviceNameEditPopup(
                    context = context,
                    originNickname = devNickname
                ) { newName ->
                    viewModel.updateDeviceInfo(devUuid, newName)
                }
            },
            onDelete = {
                DeviceUtils.showDeleteDeviceDialog(context, isOwner) {
                    // Removal is left to the view model; this adapter does not drop the row
                    // itself.
                    viewModel.removeDevice(device)
                }
            }
        )
    }

    /**
     * 点击投食记录
     */
    private fun onDeliveredClick(online: Boolean, devUuid: String) {
        if (!online) {
            StringIds.device_offline_tips.showRes()
            return
        }
        // Unlike onVideoClick, the online check comes first and a missing devData is passed as
        // null JSON.
        NetworkChecker.runIfNetworkAvailable {
            val devData = devDataMap[devUuid]
            val json = devData?.let { Gson().toJson(it) }
            context.startIntent(PageRouter.DeviceRoutes.uuidDevData(devUuid, json))
        }
    }


    /** ----------------------------------------
     *
     *      Other
     *
     ------------------------------------------*/


    /**
     * 开关摄像头
     */
    private fun switchCam(device: Device, isOpen: Boolean) {
        val uuid = device.uuid
        // Keyed by device uuid, so a second toggle of the same device within 16 s only shows the
        // "do not operate frequently" tip, while other devices are not blocked.
        DebounceUtils.debounce(
            debounceKey = uuid,
            interval = 16000L,
            debounceAction = {
                showText(context.getString(StringIds.tips_do_not_operate_frequently))
            },
            targetAction = {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    val cameraSwitch = isOpen.asInt()

                    val rsp = repository.updateDevice(uuid = uuid, body = DevUpdateData(cameraSwitch = cameraSwitch))
                    // Toasts and notify calls must run on the main thread, so the result is
                    // handled there after the IO request.
                    withContext(Dispatchers.Main) {
                        when {
                            rsp?.isSuccess() == true -> {
                                showText(context.getString(if (isOpen) StringIds.tips_camera_open else StringIds.tips_camera_close))
                                // Updating the map and notifying is needed because the camera
                                // click listener captured the old on/off state; without the
                                // refresh, the next tap would toggle in the wrong direction.
                                updateCameraSwitch(uuid, isOpen)
                            }
                            else -> {
                                showText(context.getString(StringResIds.common_set_fail))
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * 更新 camera switch
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateCameraSwitch(uuid: String, switch: Boolean) {
        val devData = devDataMap[uuid] ?: return
        // If cameraSwitch is null, nothing is written, but the row is still refreshed.
        devData.cameraSwitch?.value = if (switch) 1 else 0
        devDataMap[uuid] = devData
        // 直接刷新对应 item 的摄像头开关图标
        val position = data.indexOfFirst { it.uuid == uuid }
        // Position comes from the adapter's data list; a uuid not in the list gives -1 and no
        // notify.
        if (position >= 0) {
            notifyItemChanged(position, "dev_data")
        }
    }

    /**
     * 替换数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun replaceDevData(devDataList: MutableMap<String, DevData?>) {
        // Clearing first makes devices missing from the new map lose their live data; such rows
        // then return early in the payload convert.
        devDataMap.clear()
        devDataMap.putAll(devDataList)
        // 刷新所有 item 的 dev_data payload
        notifyItemRangeChanged(0, itemCount, "dev_data")
    }

    /**
     * 更新 itemView
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateDevData(triple: Triple<String, Long, DevUpdateData?>) {
        val (devUuid, serverTime, data) = triple
        val oldData = devDataMap[devUuid]
        // Updates for a device with no cached data, or with a null body, are dropped without
        // touching the database.
        if (oldData != null && data != null) {
            // The new object is built from the old one, the server time and the update; the map
            // entry is replaced rather than mutated.
            val newData = oldData.createNewDevData(serverTime, data)
            // Besides updating the map, the update is written to the database through
            // MultiUserMgr.
            MultiUserMgr.getInstance().updateDBFromMQTT(devUuid, data) // 更新数据库
            devDataMap[devUuid] = newData // 更新 map
            // 刷新对应 position 的 item
            val position = this.data.indexOfFirst { it.uuid == devUuid }
            if (position >= 0) {
                notifyItemChanged(position, "dev_data")
            }
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): DeviceHolder {
        val binding = ItemDeviceBinding.inflate(LayoutInflater.from(context), parent, false)
        return DeviceHolder(binding)
    }

    /**
     * Full bind. Every listener and visual state is reset here because views are recycled across
     * devices.
     */
    override fun convert(holder: DeviceHolder, item: Device) {
        val binding = holder.binding

        // The VIP container is hidden on every bind.
        binding.clVipContainer.visibility = View.GONE
        binding.ivExplain.setOnClickListener { onMonthlyCardClick() }
        binding.tvTrial.setOnClickListener { onNestClick() }

        val devUuid = item.uuid // 设备 id
        val devNickname = item.nickname // 设备昵称
        val networkStatus = item.isOnline // 设备在线状态

        // The devData block below only runs when online, so offline rows clear progress and error
        // views here to avoid showing a recycled row's state.
        if (!networkStatus) {
            holder.binding.includeHeader.progress.reset()
            holder.binding.llDeviceError.removeAllViews()
        }

        binding.includeHeader.apply {

            // 是否关闭画面
            ivCameraSwitch.visibility = if (networkStatus) View.VISIBLE else View.GONE
            // The camera listener is cleared and only set again below when both live data and
            // online state are present.
            ivCameraSwitch.setOnClickListener(null)

            // 网络状态
            tvStatus.text = context.getString(if (networkStatus) StringResIds.common_online else StringIds.device_offline_and_help)
            // The underline is applied only when offline, marking the status text as a help link.
            SpanUtils.applyUnderline(tvStatus, !networkStatus)
            tvStatus.setOnClickListener {
                onOfflineHelpClick(networkStatus, holder)
            }

            // 右侧箭头
            val drawableResId = if (networkStatus) 0 else DrawableResIds.ic_common_small_arrow_right
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0)

            // 文字颜色
            val colorRes = if (networkStatus) ColorRes.common_green_color else ColorRes.common_text_primary_color
            tvStatus.setTextColor(ContextCompat.getColor(context, colorRes))

            // 加载 logo
            ivDevicePic.loadMiniLogo(item)

            // 设备名称
            tvDeviceNickname.text = devNickname
            val devNicknameColor = ContextCompat.getColor(context, if (networkStatus) ColorRes.common_text_primary_color else ColorRes.common_text_tertiary_color)
            tvDeviceNickname.setTextColor(devNicknameColor)

            // 产品名称
            tvDeviceMarketName.setProductName(item)

            // 麦克风
            val micVisibility = if (networkStatus) View.VISIBLE else View.GONE
            ivDeviceMicro.visibility = micVisibility

            ivMore.setOnClickListener {
                onMoreClick(item, devUuid, devNickname)
            }

        }

        // Listeners and numbers shared with convertSingle are bound here, including the feed click
        // and the feed-count query.
        bindNumbers(item, binding.tvOneClickSnack, binding.tvOccurrencesNum, binding.tvDesiccant, binding.tvDeliveredCount)

        // Description labels forward taps to their number views, so each pair shares one handler.
        binding.tvDeliveredDesc.setOnClickListener {
            binding.tvDeliveredCount.performClick()
        }

        binding.includeHeader.tvFeedPlanClose.setOnClickListener {
            binding.tvDeliveredCount.performClick()
        }

        binding.clContainer.apply {
            val background = if (networkStatus) {
                DrawableResIds.shape_common_round_bg
            } else {
                DrawableResIds.shape_common_round_secondary_bg
            }
            setBackgroundResource(background)
            // The card click captures the online flag at bind time; it is refreshed only by a full
            // rebind.
            setOnClickListener { onVideoClick(networkStatus, devUuid) }
        }

        binding.tvOccurrencesDesc.setOnClickListener { binding.tvOccurrencesNum.performClick() }

        binding.tvDesiccantDesc.setOnClickListener { binding.tvDesiccant.performClick() }

        // 食量
        val devData = devDataMap[devUuid]
        // Progress, errors and switch icons need both live data and an online device; otherwise
        // they keep the reset or default state.
        if (devData != null && networkStatus) {

            val progress = binding.includeHeader.progress
            devData.setProgressLevel(progress)

            val container = binding.llDeviceError
            devData.showDeviceErrors(container)

            val isCameraOn = devData.cameraSwitch.isSwitchOn()
            binding.includeHeader.ivCameraSwitch.setOnClickListener {
                onCameraToggleClick(isCameraOn, item)
            }
            binding.includeHeader.ivCameraSwitch.setImageResource(
                if (isCameraOn) DrawableIds.ic_device_camera_gray_open else DrawableIds.ic_device_camera_gray_close
            )

            val isMicOn = devData.micSwitch.isSwitchOn()
            val microIconRes =
                if (isMicOn) DrawableIds.ic_device_micro_status_open else DrawableIds.ic_device_micro_status_close
            binding.includeHeader.ivDeviceMicro.setImageResource(microIconRes)

        }
    }

    /**
     * DeviceFragment's single card (one device), bound as a list card is: without a payload as
     * convert binds feed now, ROI events, desiccant days and today's feed count with their routes;
     * with one, feed now as the payload convert binds it.
     */
    fun convertSingle(binding: PartDeviceSingleBinding, item: Device, payload: Any? = null) {
        val devData = devDataMap[item.uuid]
        // Without a payload, this behaves like the shared part of the full convert. With a
        // payload, only the feed-now listener is rebound, and only when live data exists.
        if (payload == null) {
            bindNumbers(item, binding.oneClickSnackText, binding.occurrencesNumText, binding.desiccantText, binding.deliveredText)
            binding.desiccantClickView.setOnClickListener { binding.desiccantText.performClick() }
        } else if (devData != null) {
            binding.oneClickSnackText.setOnClickListener { onFeedPlanClick(item, devData, item.uuid) }
        }
    }

    /** The part of convert that the list card and the single card share. */
    private fun bindNumbers(item: Device, tvOneClickSnack: TextView, tvOccurrencesNum: TextView, tvDesiccant: TextView, tvDeliveredCount: TextView) {
        val devUuid = item.uuid // 设备 id
        val networkStatus = item.isOnline // 设备在线状态

        // Taps on the feed count and its forwarded labels open the feed record with the live data
        // as JSON.
        tvDeliveredCount.setOnClickListener {
            onDeliveredClick(networkStatus, devUuid)
        }

        tvOneClickSnack.apply {
            // The selected state mirrors online, so the feed button styling can follow it.
            isSelected = networkStatus
            setOnClickListener { onFeedClick(networkStatus, devUuid, item) }
        }

        tvOccurrencesNum.setOnClickListener { onOccurrencesClick(devUuid) }

        // 字体
        antonFont.applyToAll(
            tvOccurrencesNum,
            tvDesiccant,
            tvDeliveredCount
        )

        // ROI 事件
        tvOccurrencesNum.text = "${item.roiEventNum}"

        // 干燥剂到期日(天数)
        val days = DeviceUtils.daysFromMillis(item.desiccantLeftTime)
        tvDesiccant.text = "$days"
        tvDesiccant.setOnClickListener { onDesiccantClick(devUuid) }

        // 投食次数
        tvDeliveredCount.tag = devUuid
        if (networkStatus) {
            // Each online bind starts a fresh query; the text set below shows the cached count
            // until that query returns.
            loadDeliveredCount(devUuid, tvDeliveredCount)
        } else {
            tvDeliveredCount.text = context.getString(StringResIds.common_null)
        }
        val deliveredColor = ContextCompat.getColor(context, if (networkStatus) RuleColorRes.color_FFB667 else RuleColorRes.color_C5C5C5)
        tvDeliveredCount.setTextColor(deliveredColor)

        // 今日投食次数
        if (networkStatus) {
            // A device with no cached count shows "0"; cached counts go through formatCapped with
            // a cap of 99, the same as the query result.
            val count = deliveredCountMap[devUuid]?.let { formatCapped(it, 99) } ?: "0"
            tvDeliveredCount.text = count
        } else {
            tvDeliveredCount.text = context.getString(StringResIds.common_null)
        }
    }

    // 处理局部刷新
    override fun convert(holder: DeviceHolder, item: Device, payloads: List<Any>) {
        val devUuid = item.uuid // 设备 id
        val devData = devDataMap[devUuid] ?: return
        val binding = holder.binding
        // With an empty payload list, this method changes nothing.
        if (payloads.isNotEmpty()) {

            // 事件
            val isCameraOn = devData.cameraSwitch.isSwitchOn()
            val isMicroOn = devData.micSwitch.isSwitchOn()
            binding.includeHeader.ivCameraSwitch.setOnClickListener {
                onCameraToggleClick(isCameraOn, item)
            }

            // icon
            val cameraIconRes = if (isCameraOn) DrawableIds.ic_device_camera_gray_open else DrawableIds.ic_device_camera_gray_close
            binding.includeHeader.ivCameraSwitch.setImageResource(cameraIconRes)
            val microIconRes = if (isMicroOn) DrawableIds.ic_device_micro_status_open else DrawableIds.ic_device_micro_status_close
            binding.includeHeader.ivDeviceMicro.setImageResource(microIconRes)

            val progress = binding.includeHeader.progress
            devData.setProgressLevel(progress)

            // 点击立刻投食
            binding.tvOneClickSnack.setOnClickListener {
                onFeedPlanClick(item, devData, devUuid)
            }

            val container = binding.llDeviceError
            devData.showDeviceErrors(container)

            // The plan-closed label is shown only when the plan is off, and is left as it was when
            // there is no feedPlanWrapper.
            devData.feedPlanWrapper?.also {
                val visibility = if (!it.isOn) View.VISIBLE else View.GONE
                binding.includeHeader.tvFeedPlanClose.visibility = visibility
            }

        }
    }

    /**
     * Holds the row's view binding, so binds reach views without lookups.
     */
    class DeviceHolder(val binding: ItemDeviceBinding) : BaseViewHolder(binding.root)

}
