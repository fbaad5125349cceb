/*
 * Shows and edits the settings of one device. handleIntent takes the Device and the raw dev_data
 * string from the intent. setupViews binds each row to LiveData in DeviceSettingViewModel and
 * WechatServiceViewModel, and some actions send MQTT commands through MqttMgr directly. Each
 * onResume shows a non-cancelable loading popup and re-queries settings, and several observers
 * dismiss that popup when results arrive. initData asks the device for its Wi-Fi details in the
 * background, and losing the network or receiving a matching device_offline event closes the
 * related pages.
 */
package com.beltetix.cpp.device.setting

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.whenResumed
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.database.entities.Device
import com.beltetix.cpp.databinding.ActivityDeviceSettingBinding
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.setting.viewmodel.DeviceSettingViewModel
import com.beltetix.cpp.device.setting.viewmodel.WechatServiceViewModel
import com.beltetix.cpp.widget.popup.VoiceSettingPopup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.XPopupCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.res.StringIds
import app.drawable.StringResIds
import device.ui.isSwitchOn
import app.choose.SingleChooseModel
import app.protocol.routeAction
import app.protocol.startIntent
import app.common.VLog
import app.util2.AppTabs
import app.util2.DeviceUtils
import app.util2.MultiUserMgr
import app.util2.PopupHelper
import app.mqtt.CommandType
import app.mqtt.MqttMgr
import app.popup.LoadingDialogHelper
import app.popup.PopupDialogs
import app.route.intents.PageRouter
import app.route.intents.PageRouter.DeviceRoutes
import app.route.intents.RouteKeys.RouteConstants
import common.ui.showRes
import common.ui.showToastDelayed
import app.update.AppUpdateHelper
import app.util.AppEventUtils
import app.util.DebounceUtils
import app.player.ui.VideoQuality

/**
 * Most state lives in the view models. The activity holds only the identifiers from the intent and
 * the Wi-Fi fields that initData fills in, and it turns user taps into view-model calls, MQTT
 * commands or page routes.
 */
class DeviceSettingActivity : BaseTitleBackActivity<ActivityDeviceSettingBinding>() {

    /**
     * Created with cancelable = false, so the user can't close it. It is shown on resume and
     * before camera and child-lock toggles. It is dismissed by the cameraSwitch, childLock,
     * recordStarting and settingLoaded observers.
     */
    private val loadingPopup by lazy {
        LoadingDialogHelper.Factory.create(this, cancelable = false)
    }

    /**
     * Both come from the intent in handleIntent. uuid keys the MQTT observers, commands, debounce
     * and routes, and devData is forwarded to the view model and the feed-plan page.
     */
    private var uuid: String = ""
    private var devData: String = ""

    private var device: Device? = null

    private val mqttManager by lazy { MqttMgr.instance }
    private val userManager by lazy { MultiUserMgr.getInstance() }
    /**
     * Filled by initData from the QueryWifiInfo reply and passed to the Wi-Fi page. They keep ""
     * and null if no reply arrives or the reply lacks a field.
     */
    private var ssid: String = ""
    private var bssid: String = ""
    private var wifiRssi: Int? = null

    private val deviceViewModel by viewModels<DeviceSettingViewModel>()
    val wechatServiceViewModel by viewModels<WechatServiceViewModel>()

    /**
     * Back finishes only when MultiUserMgr still allows preview of this uuid. Otherwise it opens
     * the login route, and the resetCodeLiveData observer uses the same rule.
     */
    override fun onBackClickListener(): (View) -> Unit {
        return {
            if (MultiUserMgr.getInstance().canPreview(uuid)) {
                finish()
            } else {
                startIntent(PageRouter.createLoginRoute()
                )
            }
        }
    }

    override fun getTitleText(): String = getString(StringIds.title_device_setting)

    /**
     * Acts only when the network is lost. whenResumed defers the toast and the close event until
     * the activity is resumed, so a loss seen in the background is handled on return.
     */
    override fun getNetworkListenerAction(): ((Boolean) -> Unit) = { hasNetwork ->
        if (!hasNetwork){
            launch {
                whenResumed {
                    showToastDelayed(StringResIds.common_net_switch_or_disconnect_retry, 800L)

                    AppEventUtils.postCloseActivity(
                        RouteConstants.settingPage(),
                        RouteConstants.previewPage(),
                        RouteConstants.devicePage(),
                    )
                }
            }
        }
    }

    /**
     * Runs on every resume, so returning from a sub-page re-shows the loading popup and reloads
     * settings, firmware version, desiccant and WeChat bind status.
     */
    override fun onResume() {
        super.onResume()
        loadingPopup.showWithDelay()

        deviceViewModel.loadSetting()
        deviceViewModel.queryNewVersion()
        deviceViewModel.queryDevDesiccant()

        wechatServiceViewModel.queryBindStatus()
    }

    /**
     * Without a device_info extra the activity finishes at once. Otherwise uuid is set here and
     * given to the view model, which the later queries and observers depend on.
     */
    override fun handleIntent(intent: Intent) {
        val deviceInfo = intent.getParcelableExtra<Device>("device_info")
        if (deviceInfo == null) {
            VLog.error(tag, "deviceInfo == null")
            finish()
            return
        }
        device = deviceInfo
        uuid = deviceInfo.uuid

        devData = intent.getStringExtra("dev_data") ?: ""

        deviceViewModel.setDeviceUuid(deviceInfo.uuid)
    }

    override fun setupViews() {
        // Only MmcWarning events for this uuid are handled. A payload with "error": 3 sets
        // sdCodeLiveData to 3, and a payload without "error", or with a null value, sets it to 0.
        mqttManager.observe(uuid, this) { event ->
            event.second.let {
                val action = it.action
                val data = it.data

                if (action == CommandType.MmcWarning.name) {
                    val code = if (data?.has("error") == true) {
                        data.get("error")?.asInt ?: 0
                    } else 0
                    deviceViewModel.sdCodeLiveData.value = code
                }
            }
        }

        // Playback updates for other devices are ignored. Only fields present in pair.third are
        // pushed, so a null cameraSwitch leaves the current camera value unchanged.
        userManager.observePlayback(this) { pair ->
            if (pair == null) return@observePlayback
            if (pair.first == uuid) {
                val data = pair.third
                data.cameraSwitch?.let {
                    deviceViewModel.cameraSwitchLiveData.value = it.isSwitchOn()
                }
                data.micSwitch?.let {
                    deviceViewModel.micSwitchLiveData.value = it.isSwitchOn()
                }
                data.childLock?.let {
                    deviceViewModel.childLockLiveData.value = it.isSwitchOn()
                }
                data.videoQuality?.let {
                    deviceViewModel.formatLiveData.value = it
                }
            }
        }

        // The codes 340224 and 339972 each show their own toast and open the login route. Any
        // other code finishes the activity or, when preview is no longer allowed, opens the login
        // route.
        deviceViewModel.resetCodeLiveData.observe(this) { code ->
            if (code == 340224) {
                showToastDelayed(StringResIds.common_no_permission, 400L)
                startIntent(PageRouter.createLoginRoute()
                )
                return@observe
            }

            if (code == 339972) {
                showToastDelayed(StringResIds.common_device_offline, 400L)
                startIntent(PageRouter.createLoginRoute()
                )
                return@observe
            }

            if (MultiUserMgr.getInstance().canPreview(uuid)) {
                finish()
            } else {
                startIntent(PageRouter.createLoginRoute()
                )
            }
        }

        wechatServiceViewModel.bindStatusLiveData.observe(this) {
            // Only bindStatus 1 counts as bound, so a null response or a null status shows the
            // unbound label.
            val isBind = it?.bindStatus == 1
            binding.divWechatBind.setContent(
                content = if (isBind) getString(StringIds.label_bound) else getString(
                    StringIds.label_bound_receive_info
                )
            )
        }

        // The region-of-interest row is shown only while the camera is on. Each emission also ends
        // the loading popup started by a camera toggle or by onResume.
        deviceViewModel.cameraSwitchLiveData.observe(this) {
            val isOn = it == true
            binding.sivCamera.update(isOn = isOn)
            binding.divRegionOfInterest.setVisibility(if (isOn) View.VISIBLE else View.GONE)

            loadingPopup.dismiss()
        }

        deviceViewModel.childLockLiveData.observe(this) {
            val isOn = it == true
            binding.sivChildLock.update(isOn = isOn)

            loadingPopup.dismiss()
        }

        deviceViewModel.roiOnLiveData.observe(this) {
            binding.divRegionOfInterest.setContent(
                content = if (it == true) getString(StringIds.common_open) else getString(StringIds.common_close)
            )
        }

        deviceViewModel.feedPlanOnLiveData.observe(this) {
            binding.divFeedPlan.setContent(
                content = if (it == true) getString(StringIds.common_open) else getString(StringIds.common_close)
            )
        }

        // The click listener is replaced on each emission. When paired, a tap asks for
        // confirmation and sends ButtonUnbind. When not paired, a tap sends ButtonMatch and opens
        // the pairing popup.
        deviceViewModel.buttonPairedLiveData.observe(this) {
            val isPaired = it == true
            binding.tvBtnPairing.text = if (isPaired) {
                getString(StringIds.label_paired)
            } else {
                getString(StringIds.label_go_paired)
            }
            binding.tvBtnPairing.setStrokeWidth(if (isPaired) 0f else 1f)

            binding.tvBtnPairing.setOnClickListener(
                if (isPaired) View.OnClickListener {
                    PopupDialogs.showConfirmDialog(
                        context = this@DeviceSettingActivity,
                        title = getString(StringIds.title_cancel_paired),
                        positiveAction = {
                            mqttManager.sendCmd(uuid, CommandType.ButtonUnbind)
                        }
                    )
                } else View.OnClickListener {
                    mqttManager.sendCmd(uuid, CommandType.ButtonMatch)
                    PopupHelper.showPairing(this)
                }
            )
        }

        // The label uses the raw values 1 and 2, and the picker's marks use the VideoQuality
        // values. The list is ordered standard, high, super, and setFormat receives the picked
        // index, for example 1 for high.
        deviceViewModel.formatLiveData.observe(this) { quality ->
            val standardText = getString(StringResIds.common_quality_standard)
            val highText = getString(StringResIds.common_quality_high)
            val superText = getString(StringResIds.common_quality_super)
            binding.divVideoQuality.setContent(
                content = when (quality) {
                    1 -> highText
                    2 -> superText
                    else -> standardText
                },
                listener = {
                    PopupDialogs.showSingleChoose(
                        this,
                        getString(StringIds.label_video_quality),
                        singleChooseList = listOf(
                            SingleChooseModel(standardText).apply {
                                selected = quality == VideoQuality.STANDARD.value
                            },
                            SingleChooseModel(highText).apply {
                                selected = quality == VideoQuality.HIGH.value
                            },
                            SingleChooseModel(superText).apply {
                                selected = quality == VideoQuality.SUPER.value
                            }
                        )
                    ) { index ->
                        deviceViewModel.setFormat(this, index)
                    }
                }
            )
        }

        // A null frequency clears the text, and 50 shows "50Hz". The options observer below
        // decides visibility and whether a picker is attached.
        deviceViewModel.lightFrequencyLiveData.observe(this) {
            binding.divLightSourceFrequency.setContent(
                content = if (it == null) "" else "${it}Hz"
            )
        }

        // Null or empty options hide the row. A picker is attached only when there is more than
        // one option. For example, [50, 60] lists "50Hz" and "60Hz", and picking the second calls
        // setLightFrequency(60).
        deviceViewModel.lightFrequencyOptionsLiveData.observe(this) { options ->
            if (options.isNullOrEmpty()) {
                binding.divLightSourceFrequency.visibility = View.GONE
            } else {
                binding.divLightSourceFrequency.visibility = View.VISIBLE

                if (options.size > 1) {
                    binding.divLightSourceFrequency.setContent(
                        listener = {
                            val current = deviceViewModel.lightFrequencyLiveData.value

                            PopupDialogs.showSingleChoose(
                                this,
                                getString(StringIds.title_light_source_frequency),
                                singleChooseList = options.map {
                                    SingleChooseModel("${it}Hz", selected = current == it)
                                }
                            ) { index ->
                                deviceViewModel.setLightFrequency(options[index])
                            }
                        }
                    )

                    binding.divLightSourceFrequency.showArrow = true
                } else binding.divLightSourceFrequency.showArrow = false
            }
        }

        deviceViewModel.nicknameLiveData.observe(this) {
        }

        // The row is hidden while the value is null. A tap calls toggleLedSwitch, which is
        // re-bound with each emission.
        deviceViewModel.ledSwitchLiveData.observe(this) {
            binding.sivLedSwitch.setVisibility(if (it == null) View.GONE else View.VISIBLE)
            val isOn = it == true
            binding.sivLedSwitch.update(isOn = isOn) {
                deviceViewModel.toggleLedSwitch()
            }
        }

        // Hidden while null. Toggling this row calls toggleDaylightSavingTime.
        deviceViewModel.daylightSavingTimeLiveData.observe(this) {
            binding.sivDaylightSavingTime.setVisibility(if (it == null) View.GONE else View.VISIBLE)
            val isOn = it == true
            binding.sivDaylightSavingTime.update(isOn = isOn) {
                deviceViewModel.toggleDaylightSavingTime()
            }
        }

        // A null value hides the row. Otherwise the wheel opens on the current portions, for
        // example 3, and the chosen number goes to setFeedingPortions.
        deviceViewModel.feedingPortionsLiveData.observe(this) { portions ->
            if (portions == null) {
                binding.divFeedingPortions.visibility = View.GONE
            } else {
                binding.divFeedingPortions.visibility = View.VISIBLE
                binding.divFeedingPortions.setContent(
                    listener = {
                        PopupHelper.showFoodNumWheel(this, portions) {
                            deviceViewModel.setFeedingPortions(it)
                        }
                    },
                    content = portions.toString()
                )
            }
        }

        deviceViewModel.recordStartingLiveData.observe(this) {
            loadingPopup.dismiss()
        }

        deviceViewModel.settingLoadedLiveData.observe(this) {
            loadingPopup.dismiss()
        }

        // Null devices are skipped. The rename popup starts from the nickname captured at this
        // emission, and the About page gets this device's model and version.
        deviceViewModel.deviceLiveData.observe(this) { device ->
            if (device == null) return@observe
            val name = device.nickname
            binding.divDeviceName.setContent(
                content = name,
                listener = {
                    DeviceUtils.showDeviceNameEditPopup(
                        context = this,
                        originNickname = name,
                        onConfirm = {
                            deviceViewModel.updateDevNickname(it)
                        }
                    )
                }
            )

            binding.divAbout.setContent(
                listener = {
                    startIntent(DeviceRoutes.modelInfo(device.model, device.version)
                    )
                }
            )
        }

        // Once an ROI area arrives, this replaces the roiSetting handler set further down. It only
        // opens when the activity's device field is set.
        deviceViewModel.roiAreaLiveData.observe(this) { roiArea ->
            binding.divRegionOfInterest.setContent(
                listener = { device?.let { startIntent(DeviceRoutes.roiInfo(it, roiArea!!)) } }
            )
        }

        // A null value leaves the previous text unchanged, and 30 fills the remaining-days format
        // with "30".
        deviceViewModel.desiccantLiveData.observe(this) {
            if (it == null) return@observe
            binding.divDesiccant.setContent(
                content = getString(StringResIds.common_remain_day_format, it.toString())
            )
        }

        deviceViewModel.deviceRemovedLiveData.observe(this) {
            if (it == true) {
                startIntent(PageRouter.createLoginRoute())
            }
        }

        // With update info, the row shows the new version, or an empty version if newVer is null,
        // and opens the update dialog. Without it, a tap only shows a latest-version toast.
        deviceViewModel.updateInfoLiveData.observe(this) { bean ->
            if (bean != null) {
                binding.divUpdate.setContent(
                    content = getString(
                        StringIds.tips_has_new_version,
                        bean.newVer?.version ?: ""
                    ),
                    listener = {
                        AppUpdateHelper.showDevNewVersion(this, listOf(bean), this)
                    }
                )
            } else {
                binding.divUpdate.setContent(
                    content = getString(StringIds.tips_latest_version),
                    listener = {
                        deviceViewModel.showToast(StringIds.tips_device_latest_version)
                    }
                )
            }
        }

        // Turning the camera off first needs the off-camera confirmation, and turning it on does
        // not. Both branches debounce under the key uuid with an interval of 16 * 1000 = 16000 ms,
        // and debounceAction shows the do-not-operate-frequently tip.
        binding.sivCamera.update { isOn ->
            if (deviceViewModel.cameraSwitchLiveData.value == true) {
                PopupHelper.showOffCameraDialog(this) {
                    DebounceUtils.debounce(
                        debounceKey = uuid,
                        interval = 16 * 1000L,
                        debounceAction = {
                            showRes(StringIds.tips_do_not_operate_frequently)
                        }
                    ) {
                        loadingPopup.showWithDelay()

                        deviceViewModel.toggleCameraSwitch()
                    }
                }
            } else {
                DebounceUtils.debounce(
                    debounceKey = uuid,
                    interval = 16 * 1000L,
                    debounceAction = {
                        showRes(StringIds.tips_do_not_operate_frequently)
                    }
                ) {
                    loadingPopup.showWithDelay()

                    deviceViewModel.toggleCameraSwitch()
                }
            }
        }

        // Unlike the camera switch, the child lock has no confirmation and no debounce. The popup
        // stays until childLockLiveData emits.
        binding.sivChildLock.update {
            loadingPopup.showWithDelay()

            deviceViewModel.toggleChildLock()
        }

        binding.divFeedPlan.setContent(
            listener = {
                startIntent(DeviceRoutes.uuidDevData(uuid, devData))
            }
        )

        binding.divDesiccant.setContent(
            listener = {
                startIntent(DeviceRoutes.deviceUuid(uuid))
            }
        )

        // The popup gets supportFragmentManager, and onDismiss calls removeFragment on it. With
        // isDestroyOnDismiss, each tap builds a new popup.
        binding.divVoiceSetting.setContent(
            listener = {
                val popup = VoiceSettingPopup(this, deviceViewModel, supportFragmentManager)
                XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .isViewMode(true)
                    .popupAnimation(PopupAnimation.TranslateFromRight)
                    .setPopupCallback(object : XPopupCallback {
                        override fun onCreated(popupView: BasePopupView) {}

                        // Returning false here leaves back-press handling to XPopup.
                        override fun onBackPressed(popupView: BasePopupView): Boolean = false

                        override fun onShow(popupView: BasePopupView) {}

                        override fun onDrag(popupView: BasePopupView, value: Int, percent: Float, upOrLeft: Boolean) {}

                        override fun onKeyBoardStateChanged(popupView: BasePopupView, height: Int) {}

                        override fun beforeShow(popupView: BasePopupView) {}

                        override fun onDismiss(popupView: BasePopupView) {
                            popup.removeFragment()
                        }

                        override fun beforeDismiss(popupView: BasePopupView) {}

                        override fun onClickOutside(popupView: BasePopupView) {}
                    })
                    .asCustom(popup)
                    .show()
            }
        )

        // This starting handler routes to the ROI settings page, and it is replaced when
        // roiAreaLiveData emits.
        binding.divRegionOfInterest.setContent(
            listener = {
                routeAction(RouteConstants.roiSetting())
            }
        )

        // The WeChat bind row is hidden in debug builds and shown otherwise.
        binding.divWechatBind.setVisibility(if (!AppTabs.isDebug()) View.VISIBLE else View.GONE)
        binding.divWechatBind.setContent(
            listener = {
                routeAction(RouteConstants.wechatBind())
            }
        )

        binding.divStorageManage.setContent(
            listener = {
                launch {
                    startIntent(DeviceRoutes.owner(
                            uuid,
                            DeviceDataRepo.queryDeviceByUuid(uuid)?.isOwner
                                ?: false
                        )
                    )
                }
            }
        )

        binding.divWifiConfig.setContent(
            listener = {
                startIntent(DeviceRoutes.wifiInfo(ssid, bssid, wifiRssi))
            }
        )

        // A confirmed tap only sends the FactoryReset command. The screen changes only when
        // resetCodeLiveData emits.
        binding.divReset.setContent(
            listener = {
                val title = getString(StringIds.label_restore_factory_settings)
                PopupDialogs.showConfirmDialog(
                    context = this@DeviceSettingActivity,
                    title = title,
                    positiveAction = {
                        mqttManager.sendCmd(uuid, CommandType.FactoryReset)
                    }
                )
            }
        )

        // isOwner is read when the button is tapped. If deviceLiveData has no value yet, false is
        // passed to the delete dialog.
        binding.tvDelete.isSelected = true
        binding.tvDelete.setOnClickListener {
            val isOwner = deviceViewModel.deviceLiveData.value?.isOwner ?: false
            DeviceUtils.showDeleteDeviceDialog(this, isOwner) {
                deviceViewModel.removeDevice()
            }
        }

        // The raw dev_data extra, which may be "", goes to the view model after all observers
        // above are registered.
        deviceViewModel.handleSettingResponse(devData)

        // Only offline events whose payload equals this uuid react. Unlike the network listener,
        // this closes the setting and device pages but not the preview page.
        LiveEventBus.get<String>("device_offline").observe(this) {
            if (it == uuid) {
                showToastDelayed(StringResIds.common_device_offline, 400L)

                AppEventUtils.postCloseActivity(
                    RouteConstants.settingPage(),
                    RouteConstants.devicePage()
                )
            }
        }
    }

    override fun initData() {
        // The query waits on the IO dispatcher, and the fields and the Wi-Fi row are updated back
        // on Main. A null reply leaves ssid, bssid and wifiRssi at their defaults, and a reply
        // without "rssi" sets wifiRssi to null.
        launch(Dispatchers.IO) {
            val responseBean = mqttManager.sendAndAwait(uuid, CommandType.QueryWifiInfo)

            if (responseBean == null) return@launch

            withContext(Dispatchers.Main) {
                val data = responseBean.data

                ssid = if (data?.has("ssid") == true) data.get("ssid")?.asString ?: "" else ""
                bssid = if (data?.has("bssid") == true) data.get("bssid")?.asString ?: "" else ""
                wifiRssi = if (data?.has("rssi") == true) data.get("rssi")?.asInt else null

                // Update UI with SSID
                binding.divWifiConfig.setContent(
                    content = ssid
                )
            }
        }
    }
}
