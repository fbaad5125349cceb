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
import cache.CacheBitmap
import cache.CacheDirs
import app.drawable.StringResIds
import convert.toBool
import app.popup.ChoiceItem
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
import app.route.intents.RouteConstants
import common.ui.ToastKt
import app.update.AppUpdateHelper
import app.util.AppEventUtils
import app.util.DebounceUtils
import app.player.ui.VideoQuality

/**
 * Settings screen for one device, chosen by the "device_info" extra. Most rows are driven by
 * DeviceSettingViewModel LiveData, and events from MQTT, playback and the "device_offline" bus are
 * filtered by uuid.
 */
class DeviceSettingActivity : BaseTitleBackActivity<ActivityDeviceSettingBinding>() {

    private val loadingPopup by lazy {
        LoadingDialogHelper.Factory.create(this, cancelable = false)
    }

    private var uuid: String = ""
    private var devData: String = ""

    private var device: Device? = null

    private val mqttManager by lazy { MqttMgr.instance }
    private val userManager by lazy { MultiUserMgr.getInstance() }
    private var ssid: String = ""
    private var bssid: String = ""
    private var wifiRssi: Int? = null

    private val deviceViewModel by viewModels<DeviceSettingViewModel>()
    val wechatServiceViewModel by viewModels<WechatServiceViewModel>()

    private var deviceChannel: CacheBitmap? = null

    /**
     * Back only finishes when the current user may still preview this uuid; otherwise it routes to
     * login.
     */
    override fun createBackClickListener(): ((View) -> Unit)? {
        return {
            if (MultiUserMgr.getInstance().canPreview(uuid)) {
                finish()
            } else {
                startIntent(
                    this,
                    PageRouter.createLoginRoute().build()
                )
            }
        }
    }

    override fun getTitleText(): String? = getString(StringIds.title_device_setting)

    /**
     * Only acts on a lost network. whenResumed holds the toast and the page closing until the
     * activity is resumed again. This closes the setting, preview and device pages together.
     */
    override fun getNetworkListenerAction(): ((Boolean) -> Unit) = { hasNetwork ->
        if (!hasNetwork){
            launch {
                whenResumed {
                    ToastKt.showResDelayed(StringResIds.common_net_switch_or_disconnect_retry, 800L)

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
     * Runs on every resume, so values changed on sub-pages are re-queried on return. The loading
     * popup shown here is dismissed by the camera, child-lock, toggleFourteen and toggleFifteen
     * observers.
     */
    override fun onResume() {
        super.onResume()
        loadingPopup.showWithDelay()

        deviceViewModel.loadSetting()
        deviceViewModel.queryNewVersion()
        deviceViewModel.queryDesiccant()

        wechatServiceViewModel.queryBindStatus()
    }

    /**
     * A missing "device_info" finishes the screen and leaves uuid as "". The uuid must be set
     * before setupViews, because every event filter there compares against it.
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

        // An absent "dev_data" becomes "". That value is still passed to parseDevData and to the
        // feed plan route.
        devData = intent.getStringExtra("dev_data") ?: ""

        deviceViewModel.handleSettingResponse(deviceInfo.uuid)
        deviceChannel = CacheDirs.create("test")
    }

    override fun setupViews() {
        mqttManager.observe(uuid, this) { event ->
            event.value?.let {
                val action = it.action
                val data = it.data

                // A warning without an "error" field, or with a null one, is published as 0.
                if (action == CommandType.MmcWarning.getName()) {
                    val code = if (data?.has("error") == true) {
                        data.get("error")?.asInt ?: 0
                    } else 0
                    deviceViewModel.desiccantTimeLiveData.value = code
                }
            }
        }

        userManager.observePlayback(this) { pair ->
            if (pair == null) return@observePlayback
            // Pairs for other devices are ignored. Each field only overwrites its LiveData when
            // present, so a partial update keeps the other values.
            if (pair.first == uuid) {
                val data = pair.second
                data.cameraSwitch?.let {
                    deviceViewModel.cameraSwitchLiveData.value = it.toInt().toBool()
                }
                data.micSwitch?.let {
                    deviceViewModel.micSwitchLiveData.value = it.toInt().toBool()
                }
                data.childLock?.let {
                    deviceViewModel.childLockLiveData.value = it.toInt().toBool()
                }
                data.videoQuality?.let {
                    deviceViewModel.toggleTenLiveData.value = it.toInt()
                }
            }
        }

        // 340224 shows the no-permission toast and 339972 the offline toast, and both route to
        // login. Any other code behaves like the back button.
        deviceViewModel.resetCodeLiveData.observe(this) { code ->
            if (code == 340224) {
                ToastKt.showResDelayed(StringResIds.common_no_permission, 400L)
                startIntent(
                    this,
                    PageRouter.createLoginRoute().build()
                )
                return@observe
            }

            if (code == 339972) {
                ToastKt.showResDelayed(StringResIds.common_device_offline, 400L)
                startIntent(
                    this,
                    PageRouter.createLoginRoute().build()
                )
                return@observe
            }

            if (MultiUserMgr.getInstance().canPreview(uuid)) {
                finish()
            } else {
                startIntent(
                    this,
                    PageRouter.createLoginRoute().build()
                )
            }
        }

        wechatServiceViewModel.bindStatusLiveData.observe(this) {
            // A null status counts as not bound.
            val isBind = it?.bindStatus == 1
            binding.divWechatBind.setContentTextWithTrigger(
                value = if (isBind) getString(StringIds.label_bound) else getString(
                    StringIds.label_bound_receive_info
                )
            )
        }

        deviceViewModel.cameraSwitchLiveData.observe(this) {
            val isOn = it == true
            binding.sivCamera.startUpdateUI(on = isOn)
            // The region-of-interest row is only visible while the camera is on.
            binding.divRegionOfInterest.setVisibility(if (isOn) View.VISIBLE else View.GONE)

            loadingPopup.dismiss()
        }

        deviceViewModel.childLockLiveData.observe(this) {
            val isOn = it == true
            binding.sivChildLock.startUpdateUI(on = isOn)

            loadingPopup.dismiss()
        }

        deviceViewModel.toggleSevenLiveData.observe(this) {
            binding.divRegionOfInterest.setContentTextWithTrigger(
                value = if (it == true) getString(StringIds.common_open) else getString(StringIds.common_close)
            )
        }

        deviceViewModel.toggleEightLiveData.observe(this) {
            binding.divFeedPlan.setContentTextWithTrigger(
                value = if (it == true) getString(StringIds.common_open) else getString(StringIds.common_close)
            )
        }

        deviceViewModel.toggleNineLiveData.observe(this) {
            val isPaired = it == true
            binding.pairingButton.text = if (isPaired) {
                getString(StringIds.label_paired)
            } else {
                getString(StringIds.label_go_paired)
            }
            binding.pairingButton.setStrokeWidth(if (isPaired) 0f else 1f)

            // The listener is replaced on every emission, so a tap matches the current pairing
            // state. Paired asks before sending ButtonUnbind; unpaired sends ButtonMatch right
            // away.
            binding.pairingButton.setOnClickListener(
                if (isPaired) View.OnClickListener {
                    PopupDialogs.showConfirm(
                        context = this@DeviceSettingActivity,
                        title = getString(StringIds.title_cancel_paired),
                        onConfirm = {
                            mqttManager.sendCmd(uuid, CommandType.ButtonUnbind)
                        }
                    )
                } else View.OnClickListener {
                    mqttManager.sendCmd(uuid, CommandType.ButtonMatch)
                    PopupHelper.showPairing(this)
                }
            )
        }

        // 1 shows high and 2 shows super; anything else, null included, shows standard. The picker
        // passes the list position (0 standard, 1 high, 2 super) to setFormat, not a VideoQuality
        // value.
        deviceViewModel.toggleTenLiveData.observe(this) { quality ->
            val standardText = getString(StringResIds.common_quality_standard)
            val highText = getString(StringResIds.common_quality_high)
            val superText = getString(StringResIds.common_quality_super)
            binding.divVideoQuality.setContentTextWithTrigger(
                value = when (quality) {
                    1 -> highText
                    2 -> superText
                    else -> standardText
                },
                invokeCallback = {
                    PopupDialogs.showSingleChoose(
                        this,
                        getString(StringIds.label_video_quality),
                        listData = listOf(
                            ChoiceItem(standardText).apply {
                                selected = quality == VideoQuality.STANDARD.value
                            },
                            ChoiceItem(highText).apply {
                                selected = quality == VideoQuality.HIGH.value
                            },
                            ChoiceItem(superText).apply {
                                selected = quality == VideoQuality.SUPER.value
                            }
                        )
                    ) { index ->
                        deviceViewModel.setFormat(this, index)
                    }
                }
            )
        }

        deviceViewModel.brightnessLiveData.observe(this) {
            binding.divLightSourceFrequency.setContentTextWithTrigger(
                value = if (it == null) "" else "${it}Hz"
            )
        }

        // Null or empty options hide the row. A picker is attached only when there is more than
        // one option. For example, [50, 60] lists "50Hz" and "60Hz", and picking the second calls
        // setBrightness(60).
        deviceViewModel.optionsLiveData.observe(this) { options ->
            if (options.isNullOrEmpty()) {
                binding.divLightSourceFrequency.visibility = View.GONE
            } else {
                binding.divLightSourceFrequency.visibility = View.VISIBLE

                if (options.size > 1) {
                    binding.divLightSourceFrequency.setContentTextWithTrigger(
                        invokeCallback = {
                            val current = deviceViewModel.brightnessLiveData.value

                            PopupDialogs.showSingleChoose(
                                this,
                                getString(StringIds.title_light_source_frequency),
                                listData = options.map {
                                    ChoiceItem("${it}Hz", selected = current == it)
                                }
                            ) { index ->
                                deviceViewModel.setBrightness(options[index])
                            }
                        }
                    )

                    binding.divLightSourceFrequency.setShowArrow(true)
                } else binding.divLightSourceFrequency.setShowArrow(false)
            }
        }

        deviceViewModel.nicknameLiveData.observe(this) {
        }

        // A null value hides the LED switch; when shown, null would read as off.
        deviceViewModel.toggleElevenLiveData.observe(this) {
            binding.sivLedSwitch.setVisibility(if (it == null) View.GONE else View.VISIBLE)
            val isOn = it == true
            binding.sivLedSwitch.startUpdateUI(on = isOn) {
                deviceViewModel.setToggleTwelve()
            }
        }

        // Hidden while null. Toggling this row calls setToggleEleven, not a method named after its
        // own LiveData.
        deviceViewModel.toggleThirteenLiveData.observe(this) {
            binding.sivDaylightSavingTime.setVisibility(if (it == null) View.GONE else View.VISIBLE)
            val isOn = it == true
            binding.sivDaylightSavingTime.startUpdateUI(on = isOn) {
                deviceViewModel.setToggleEleven()
            }
        }

        // A null portion count hides the row. Otherwise the current count is handed to the popup.
        deviceViewModel.feedingPortionsLiveData.observe(this) { portions ->
            if (portions == null) {
                binding.divFeedingPortions.visibility = View.GONE
            } else {
                binding.divFeedingPortions.visibility = View.VISIBLE
                binding.divFeedingPortions.setContentTextWithTrigger(
                    invokeCallback = {
                        PopupHelper.showFeedingPortionsPopup(this, portions) {
                            deviceViewModel.setFeedingPortions(it)
                        }
                    },
                    value = portions.toString()
                )
            }
        }

        deviceViewModel.toggleFourteenLiveData.observe(this) {
            loadingPopup.dismiss()
        }

        deviceViewModel.toggleFifteenLiveData.observe(this) {
            loadingPopup.dismiss()
        }

        // Both row handlers capture this emission's device, so they are rebound with each update.
        deviceViewModel.deviceLiveData.observe(this) { device ->
            val name = device.nickname
            binding.divDeviceName.setContentTextWithTrigger(
                value = name,
                invokeCallback = {
                    DeviceUtils.showDeviceNameEditPopup(
                        context = this,
                        oldName = name,
                        callback = {
                            deviceViewModel.updateNickname(it)
                        }
                    )
                }
            )

            binding.divAbout.setContentTextWithTrigger(
                invokeCallback = {
                    startIntent(
                        this,
                        DeviceRoutes.modelInfo(device.model, device.version)
                    )
                }
            )
        }

        // Once a state arrives, this replaces the roiSetting handler set further down. It only
        // opens when the activity's device field is set.
        deviceViewModel.stateLiveData.observe(this) { state ->
            binding.divRegionOfInterest.setContentTextWithTrigger(
                invokeCallback = { device?.let { startIntent(this, DeviceRoutes.roiInfo(it, state!!)) } }
            )
        }

        deviceViewModel.desiccantLiveData.observe(this) {
            if (it == null) return@observe
            binding.divDesiccant.setContentTextWithTrigger(
                value = getString(StringResIds.common_remain_day_format, it.toString())
            )
        }

        // Only true routes to login; false and null do nothing.
        deviceViewModel.updateInfoLiveData.observe(this) {
            if (it == true) {
                startIntent(this, PageRouter.createLoginRoute().build())
            }
        }

        // A null bean means no newer version; tapping then only shows the latest-version toast.
        deviceViewModel.newVersionLiveData.observe(this) { bean ->
            if (bean != null) {
                binding.divUpdate.setContentTextWithTrigger(
                    value = getString(
                        StringIds.tips_has_new_version,
                        bean.newVer?.version ?: ""
                    ),
                    invokeCallback = {
                        AppUpdateHelper.verifyDownloadedFile(this, listOf(bean), this)
                    }
                )
            } else {
                binding.divUpdate.setContentTextWithTrigger(
                    value = getString(StringIds.tips_latest_version),
                    invokeCallback = {
                        deviceViewModel.showLatestVersionToast(StringIds.tips_device_latest_version)
                    }
                )
            }
        }

        // Turning the camera off asks for confirmation first; turning it on does not. Both paths
        // share one debounce keyed by uuid. 16 * 1000 = 16000 ms, so a second switch within 16 s
        // shows the "do not operate frequently" toast instead.
        binding.sivCamera.startUpdateUI { isOn ->
            if (deviceViewModel.cameraSwitchLiveData.value == true) {
                PopupHelper.showCloseCameraPopup(this) {
                    DebounceUtils.debounce(
                        key = uuid,
                        debounceTime = 16 * 1000,
                        debounceAction = {
                            ToastKt.showRes(StringIds.tips_do_not_operate_frequently)
                        }
                    ) {
                        loadingPopup.showWithDelay()

                        deviceViewModel.switchCamera()
                    }
                }
            } else {
                DebounceUtils.debounce(
                    key = uuid,
                    debounceTime = 16 * 1000,
                    debounceAction = {
                        ToastKt.showRes(StringIds.tips_do_not_operate_frequently)
                    }
                ) {
                    loadingPopup.showWithDelay()

                    deviceViewModel.switchCamera()
                }
            }
        }

        // Unlike the camera, the child lock has no debounce; each tap sends a switch.
        binding.sivChildLock.startUpdateUI {
            loadingPopup.showWithDelay()

            deviceViewModel.switchChildLock()
        }

        binding.divFeedPlan.setContentTextWithTrigger(
            invokeCallback = {
                startIntent(this, DeviceRoutes.feedPlan(uuid, devData))
            }
        )

        binding.divDesiccant.setContentTextWithTrigger(
            invokeCallback = {
                startIntent(this, DeviceRoutes.desiccant(uuid))
            }
        )

        binding.divVoiceSetting.setContentTextWithTrigger(
            invokeCallback = {
                val popup = VoiceSettingPopup(this, deviceViewModel, supportFragmentManager)
                XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .isViewMode(true)
                    .popupAnimation(PopupAnimation.TranslateFromRight)
                    .setPopupCallback(object : XPopupCallback {
                        override fun onCreated(popupView: BasePopupView) {}

                        override fun onBackPressed(popupView: BasePopupView): Boolean = false

                        override fun onShow(popupView: BasePopupView) {}

                        override fun onDrag(popupView: BasePopupView, value: Int, percent: Float, upOrLeft: Boolean) {}

                        override fun onKeyBoardStateChanged(popupView: BasePopupView, height: Int) {}

                        override fun beforeShow(popupView: BasePopupView) {}

                        override fun onDismiss(popupView: BasePopupView) {
                            popup.release()
                        }

                        override fun beforeDismiss(popupView: BasePopupView) {}

                        override fun onClickOutside(popupView: BasePopupView) {}
                    })
                    .asCustom(popup)
                    .show()
            }
        )

        binding.divRegionOfInterest.setContentTextWithTrigger(
            invokeCallback = {
                routeAction(this, RouteConstants.roiSetting())
            }
        )

        // The WeChat row is hidden when AppTabs.isDebug() is true.
        binding.divWechatBind.setVisibility(if (!AppTabs.isDebug()) View.VISIBLE else View.GONE)
        binding.divWechatBind.setContentTextWithTrigger(
            invokeCallback = {
                routeAction(this, RouteConstants.wechatBind())
            }
        )

        // The repository lookup runs in a coroutine. A device missing from the repository is
        // treated as not owned.
        binding.divStorageManage.setContentTextWithTrigger(
            invokeCallback = {
                launch {
                    startIntent(
                        this@DeviceSettingActivity,
                        DeviceRoutes.owner(
                            uuid,
                            DeviceDataRepo.queryDeviceByUuid(uuid)?.isOwner
                                ?: false
                        )
                    )
                }
            }
        )

        // Reads the fields filled by initData. Before a reply they are "", "" and null.
        binding.divWifiConfig.setContentTextWithTrigger(
            invokeCallback = {
                startIntent(this, DeviceRoutes.wifiInfo(ssid, bssid, wifiRssi))
            }
        )

        binding.divReset.setContentTextWithTrigger(
            invokeCallback = {
                val title = getString(StringIds.label_restore_factory_settings)
                PopupDialogs.showConfirm(
                    context = this@DeviceSettingActivity,
                    title = title,
                    onConfirm = {
                        mqttManager.sendCmd(uuid, CommandType.FactoryReset)
                    }
                )
            }
        )

        binding.deleteButton.isSelected = true
        binding.deleteButton.setOnClickListener {
            // Before deviceLiveData has a value, the user is treated as not the owner.
            val isOwner = deviceViewModel.deviceLiveData.value?.isOwner ?: false
            DeviceUtils.showRemoveDevicePopup(this, isOwner) {
                deviceViewModel.removeDevice()
            }
        }

        // Called after every observer above is registered, so its results reach them.
        deviceViewModel.parseDevData(devData)

        // The event payload is compared with this uuid. Unlike network loss, this does not close
        // the preview page.
        LiveEventBus.get("device_offline").observe(this) {
            if (it == uuid) {
                ToastKt.showResDelayed(StringResIds.common_device_offline, 400L)

                AppEventUtils.postCloseActivity(
                    RouteConstants.settingPage(),
                    RouteConstants.devicePage()
                )
            }
        }
    }

    /**
     * The query runs on IO. A null reply leaves ssid, bssid and wifiRssi at their defaults and the
     * row text unchanged.
     */
    override fun initData() {
        launch(Dispatchers.IO) {
            val responseBean = mqttManager.sendAndAwait(uuid, CommandType.QueryWifiInfo)

            if (responseBean == null) return@launch

            // The fields are written on Main because the Wi-Fi row's click handler and the bound
            // view read them there.
            withContext(Dispatchers.Main) {
                val data = responseBean.data

                // Missing or null keys give "" for the strings and null for rssi.
                ssid = if (data?.has("ssid") == true) data.get("ssid")?.asString ?: "" else ""
                bssid = if (data?.has("bssid") == true) data.get("bssid")?.asString ?: "" else ""
                wifiRssi = if (data?.has("rssi") == true) data.get("rssi")?.asInt else null

                // Update UI with SSID
                binding.divWifiConfig.setContentTextWithTrigger(
                    value = ssid
                )
            }
        }
    }
}
