package com.beltetix.cpp.device.preview

import android.content.Intent
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.LinearLayoutManager
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.database.entities.Device
import com.beltetix.cpp.databinding.ActivityCameraLiveBinding
import com.beltetix.cpp.device.data.FeedPetBean
import com.beltetix.cpp.device.data.QueryDevDataByMqttBody
import com.beltetix.cpp.device.preview.adapter.CameraLiveFeedAdapter
import com.beltetix.cpp.device.preview.viewmodel.CameraLiveViewModel
import com.beltetix.cpp.device.viewmodel.FeedPlanViewModel
import com.beltetix.cpp.utils.MultiUserInfoBean
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import app.camera.CameraManager
import common.ui.setDebouncedClickListener
import common.ui.showRes
import common.ui.showToastDelayed
import common.ui.showText
import app.mqtt.MqttMgr
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.file.StoragePaths2
import app.common.VLog
import app.mqtt.CommandType
import app.permission.hasPermissions
import app.util.PermissionGroup
import app.protocol.isLandscape
import app.protocol.orDefault
import app.protocol.sendClientId
import app.protocol.setFullScreen
import app.protocol.routeAction
import app.protocol.startIntent
import app.res.DrawableIds
import app.res.StringIds
import app.res.ViewIds
import app.route.intents.PageRouter
import app.route.intents.RoutePaths
import app.storage.StorageChecks
import app.util2.DeviceUtils
import app.util2.FeedPlanUtils
import app.util2.PopupHelper
import app.util2.MultiUserMgr
import app.util2.checkLiveAllowed
import app.popup.LoadingDialogHelper
import device.DeviceStore
import device.ui.isSwitchOn
import device.ui.setProductName
import device.ui.showDeviceErrors
import device.ui.showSurplusGrainText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 摄像头实时预览页面。
 */
class CameraLiveActivity : BaseTitleBackActivity<ActivityCameraLiveBinding>() {

    private val cameraLiveViewModel: CameraLiveViewModel by viewModels()
    private val feedPlanViewModel: FeedPlanViewModel by viewModels()
    private val mqttRepository: MqttMgr by lazy { MqttMgr.instance }

    // ====== 会话基本信息 ======
    private var devUuid: String = ""
    private var tutkUid: String = ""
    private var cipherKey: String = ""
    private var devDataJson: String = ""
    private var queryJob: Job? = null

    private val streamRepository: CameraManager by lazy { CameraManager.getInstance() }

    // 同时观看直播的人数
    private var liveCount: Int = -1

    private val feedAdapter: CameraLiveFeedAdapter by lazy { CameraLiveFeedAdapter() }

    private val deviceStore: DeviceStore by lazy { DeviceStore.instance }
    private val netRepository: MultiUserMgr by lazy { MultiUserMgr.getInstance() }
    private val loadingDialog: LoadingDialogHelper by lazy { LoadingDialogHelper.create(this, cancelable = false) }

    // 是否正在关闭页面
    private var exiting: Boolean = false

    /**
     * The title back button is blocked while recording, just like the system back.
     */
    override fun onBackClickListener(): (View) -> Unit = { runIfNotRecording { finish() } }

    override fun getNetworkListenerAction(): (Boolean) -> Unit = { isConnected ->
        if (!isConnected) {
            // whenResumed delays the toast and finish until the page is resumed. Only a disconnect
            // triggers this.
            launch {
                whenResumed {
                    showToastDelayed(StringResIds.common_net_switch_or_disconnect_retry, 800L)
                    finish()
                }
            }
        }
    }

    override fun finish() {
        // exiting is set before anything else, so the onPause that follows finish does not stop
        // the stream a second time.
        exiting = true
        stopLiveStream()
        binding.cameraLiveView.stopPreview()
        super.finish()
    }

    override fun onBackPressed() {
        // In landscape, back only hides the player controls and does not leave the page.
        if (this.isLandscape) {
            binding.cameraLiveView.stopController()
        } else {
            runIfNotRecording { super.onBackPressed() }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The bars and layout are updated on every rotation, because the activity handles the
        // configuration change itself.
        updateSystemBars()
    }

    override fun onPause() {
        // When the page is closing, finish has already stopped the stream, so it is only stopped
        // here for an ordinary pause.
        if (!exiting) {
            stopLiveStream()
        }
        // The pending fallback is cancelled so it cannot call showPlayback on a paused page.
        queryJob?.cancel()
        queryJob = null
        super.onPause()
    }

    override fun onResume() {
        // When recordingActive is set, the data is not reloaded. The flag is then cleared, so this
        // applies to one resume only.
        if (!cameraLiveViewModel.recordingActive) {
            cameraLiveViewModel.loadData()
        }
        cameraLiveViewModel.recordingActive = false
        // devDataJson from the intent is passed along with the uuid for this query.
        feedPlanViewModel.queryDevDataAndCameraLiveFeed(cameraLiveViewModel.device?.uuid.orEmpty(), devDataJson)
        cameraLiveViewModel.setMicEnable(deviceStore.isLiveAndPlaybackSoundOn, false)

        binding.cameraLiveView.connectMainChannel()
        // 按连接状态分发响应
        streamRepository.setListeners(
            onP2pNumRsp = { p2pNumRsp ->
                queryJob?.cancel(); queryJob = null
                if (p2pNumRsp.checkLiveAllowed()) {
                    binding.cameraLiveView.startPreview()
                } else {
                    finish()
                }
            },
            onMsgRsp = { _, state ->
                when (state) {
                    // State 2 starts the viewer-count query. The states listed below it send the
                    // user to the failure page, and all other states are ignored.
                    2 -> queryP2PNum()
                    3, 6, 8, 9, 11, 12 -> {
                        showToastDelayed(StringIds.device_connect_fail_plz_retry, 800L)
                        routeAction(RoutePaths.ConnectFailure.path)
                    }
                    5 -> loadingDialog.showWithDelay(10000L)
                    else -> { }
                }
            }
        )

        super.onResume()
    }

    override fun handleIntent(intent: Intent) {
        val dev: Device? = intent.getParcelableExtra("device_info")
        devDataJson = intent.getStringExtra("dev_data").orEmpty()
        // devDataJson is read before this check. With no device the page closes and nothing else
        // is bound.
        if (dev == null) {
            VLog.error(tag, "deviceInfo == null")
            finish()
            return
        }
        devUuid = dev.uuid
        tutkUid = dev.tutkUid
        cipherKey = dev.cipherKey

        cameraLiveViewModel.bindDevice(dev)
        feedPlanViewModel.setDeviceUuid(devUuid)
        // Live and playback sound is turned off each time the page is opened with a device.
        deviceStore.isLiveAndPlaybackSoundOn = false
    }

    override fun setupViews() {
        setFullScreen(true)

        netRepository.observePlayback(this) { update ->
            if (update == null) return@observePlayback
            val (uuid, _, data) = update
            // Updates for other devices, and null updates, are ignored.
            if (uuid == devUuid) {
                data.cameraSwitch?.let { cameraLiveViewModel.micSwitch.value = it.isSwitchOn() }
                data.videoQuality?.let { cameraLiveViewModel.formatLiveData.value = it }
                data.surplusGrain?.let { grain ->
                    val value = feedPlanViewModel.devDataLiveData.value
                    value?.surplusGrain?.value = grain
                    feedPlanViewModel.devDataLiveData.value = value
                }
                data.faultState?.let { fault ->
                    val value = feedPlanViewModel.devDataLiveData.value
                    value?.faultState?.value = fault
                    feedPlanViewModel.devDataLiveData.value = value
                }
            }
        }
        mqttRepository.observe(devUuid, this) { response ->
            val bean = response.second
            if (bean != null) {
                val action = bean.action
                val data = bean.data
                if (action == CommandType.MultiUserInfo.name) {
                    val live = Gson().fromJson(data, MultiUserInfoBean::class.java).live
                    // liveCount starts at -1, so the first report of 2 or more shows the toast.
                    // For example, going from 1 to 2 shows it, but 2 followed by 2 again does not.
                    if (liveCount != live && live >= 2) {
                        StringIds.device_multi_user_live_above_one.showRes()
                    }
                    liveCount = live
                } else if (action == CommandType.MmcWarning.name) {
                    val sdCode = data?.get("error")?.asInt
                    VLog.info(tag, "MSG_MMCWarning -> sdCode = $sdCode")
                    val value = feedPlanViewModel.devDataLiveData.value
                    // A missing "error" field stores a null sdCode.
                    value?.sdCode?.value = sdCode
                    feedPlanViewModel.devDataLiveData.value = value
                }
            }
        }

        cameraLiveViewModel.toggleFourteenLiveData.observe(this) {
            // The loading dialog follows the recording state and is not cancelable.
            if (it == true) loadingDialog.showWithDelay(10000L) else loadingDialog.dismiss()
        }
        cameraLiveViewModel.resetCodeLiveData.observe(this) {
            when (it) {
                // Two codes get their own toast. Every other value closes the page without one.
                340224 -> {
                    showToastDelayed(StringResIds.common_no_permission, 800L)
                    finish()
                }
                339972 -> {
                    showToastDelayed(StringResIds.common_device_offline, 800L)
                    finish()
                }
                else -> finish()
            }
        }
        cameraLiveViewModel.micSwitch.observe(this) {
            if (it == null) return@observe
            // On shows playback. Off updates the status text, takes a snapshot and stops.
            if (it) {
                binding.status.text = getString(StringResIds.common_online)
                binding.cameraLiveView.startPreview()
            } else {
                binding.status.text = getString(StringResIds.common_cam_off)
                takeSnapshotAndStop()
            }
        }
        cameraLiveViewModel.micEnable.observe(this) { updateMicIcon(it == true) }
        // 仅保持订阅，状态变化不做处理
        cameraLiveViewModel.deviceStatusLiveData.observe(this) { }
        feedPlanViewModel.devDataLiveData.observe(this) { devData ->
            if (devData != null) {
                devData.showSurplusGrainText(binding.remainFoodTitle)
                devData.showDeviceErrors(binding.deviceErrorLayout)
            }
        }
        feedPlanViewModel.feedRecordLiveData.observe(this) { list ->
            feedAdapter.setNewData(list?.toMutableList())
        }
        cameraLiveViewModel.nicknameLiveData.observe(this) { binding.nickname.text = it }

        binding.cameraLiveView.bindPreview(cameraLiveViewModel, tutkUid, cipherKey)
        cameraLiveViewModel.device?.let { binding.marketName.setProductName(it) }

        binding.setting.setOnClickListener {
            runIfNotRecording {
                val device = cameraLiveViewModel.device
                if (device != null) {
                    val value = feedPlanViewModel.devDataLiveData.value
                    // The settings page receives the current device data as JSON, or devDataJson
                    // when none is loaded.
                    val json = orDefault(value?.let { Gson().toJson(it) }, devDataJson)
                    startIntent(PageRouter.DeviceRoutes.deviceDataOptional(device, json))
                }
            }
        }
        binding.remainFoodTitle.text =
            getString(StringIds.device_remain_food_status_format, "--")
        binding.oneClickSnack.isSelected = true
        binding.oneClickSnack.setOnClickListener {
            val device = cameraLiveViewModel.device
            if (device != null) {
                fun feed(body: JsonObject? = null, portions: Int = 1) {
                    // The request runs on the IO dispatcher. The result is handled by
                    // FeedResultHandler, which refreshes the feed data on success.
                    launch(Dispatchers.IO) {
                        val bean = mqttRepository.sendAndAwait(device.uuid, CommandType.FeedPet, body)
                        val surplusGrain = feedPlanViewModel.devDataLiveData.value?.surplusGrain?.value
                        FeedPlanUtils.handleFeedPetRsp(this@CameraLiveActivity, bean, portions, surplusGrain == 3) {
                            feedPlanViewModel.queryDevDataAndCameraLiveFeed(cameraLiveViewModel.device?.uuid.orEmpty())
                        }
                    }
                }
                // If the device reports no feedingPortions, one portion is sent with no body.
                // Otherwise the user picks a count, starting at 1.
                if (feedPlanViewModel.devDataLiveData.value?.feedingPortions == null) {
                    feed()
                } else {
                    PopupHelper.showFoodNumWheel(this, 1) { portions ->
                        val body = Gson().toJsonTree(FeedPetBean(portions)).asJsonObject
                        feed(body, portions)
                    }
                }
            }
        }
        binding.more.setOnClickListener {
            runIfNotRecording {
                val device = cameraLiveViewModel.device
                if (device != null) {
                    val value = feedPlanViewModel.devDataLiveData.value
                    // Unlike the settings page, the detail page gets null JSON when no data is
                    // loaded.
                    val json = value?.let { Gson().toJson(it) }
                    startIntent(PageRouter.DeviceRoutes.uuidDevData(device.uuid, json))
                }
            }
        }

        val emptyView = TextView(this).apply {
            text = getString(StringIds.tips_no_feeding_details)
            setTextColor(ContextCompat.getColor(this@CameraLiveActivity, ColorRes.common_text_secondary_color))
            textSize = 15f
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(-1, -1)
        }
        feedAdapter.setEmptyView(emptyView)
        binding.feedPlanList.layoutManager = LinearLayoutManager(this)
        binding.feedPlanList.adapter = feedAdapter

        // The 2000 ms debounce stops repeated taps from starting several device queries at once.
        binding.playbackEntry.setDebouncedClickListener(2000L) {
            runIfNotRecording {
                cameraLiveViewModel.device?.let { dev ->
                    val devUuid = dev.uuid
                    netRepository.playbackIfAllowed(devUuid) {
                        launch(Dispatchers.IO) {
                            withContext(Dispatchers.Main) { loadingDialog.showWithDelay(10000L) }
                            val bean = MqttMgr.instance.queryDevData(devUuid, QueryDevDataByMqttBody(sdCode = 1))
                            val json = bean?.data?.toString()
                            // With no reply, an empty string is parsed. A null sdCode does not
                            // block playback; only a known code that fails the check does.
                            val sdCode = DeviceUtils.parseDevData(json ?: "").sdCode?.value
                            // 未插入可用的存储卡时不进入回放
                            if (sdCode != null && !StorageChecks.isStorageOk(sdCode)) {
                                showText(getString(StringIds.tips_no_insert_tf_card))
                                // The dialog is dismissed here as well, because the early return
                                // skips the dismiss below.
                                withContext(Dispatchers.Main) { loadingDialog.dismiss() }
                                return@launch
                            }
                            withContext(Dispatchers.Main) { loadingDialog.dismiss() }
                            // Mode 0 opens card playback. The cloud entry below opens the same
                            // page with 1.
                            startIntent(PageRouter.DeviceRoutes.deviceType(dev, 0))
                        }
                    }
                }
            }
        }
        binding.cloudStorageEntry.setOnClickListener {
            runIfNotRecording {
                val device = cameraLiveViewModel.device
                if (device != null) {
                    startIntent(PageRouter.DeviceRoutes.deviceType(device, 1))
                }
            }
        }

        LiveEventBus.get<String>("device_offline")
            .observe(this) {
                if (it == devUuid) {
                    showToastDelayed(StringResIds.common_device_offline, 800L)
                    finish()
                }
            }
        LiveEventBus.get<Boolean>("live_mic_switch")
            .observe(this) { updateMicIcon(it == true) }

        // The connection is started only when CameraManager is not connected yet. Channel 0 is
        // disconnected first.
        if (!CameraManager.getInstance().isConnected) {
            streamRepository.disconnect(0)
            binding.cameraLiveView.restartControllerPlayer()
        }
    }

    /** 录像中禁止离开预览 */
    private fun runIfNotRecording(block: () -> Unit) {
        // A recording in progress blocks navigation and shows a toast instead.
        if (cameraLiveViewModel.recordEnable.value == true) {
            StringResIds.common_recording_cant_switch.showRes()
        } else {
            block()
        }
    }

    /** 停止直播：必要时先截图并关闭录像与麦克风 */
    private fun stopLiveStream() {
        // While recordingActive is set, the snapshot, recording switch and mic are left alone. The
        // stream itself is always stopped.
        if (!cameraLiveViewModel.recordingActive) {
            takeSnapshotAndStop()
            cameraLiveViewModel.switchRecording(false)
            cameraLiveViewModel.setMicEnable(false, false)
        }
        streamRepository.stop()
    }

    private fun queryP2PNum() {
        // The client id is sent on channel 0, and the reply arrives through onP2pNum.
        streamRepository.camera.sendClientId(0, MqttMgr.clientId)
        queryJob = launch(Dispatchers.IO) {
            // This is the fallback if no viewer-count reply arrives within 3000 ms. It is
            // cancelled by onP2pNum or by onPause.
            delay(3_000)
            withContext(Dispatchers.Main) {
                // 超时未收到在线人数回复时直接开始播放
                binding.cameraLiveView.startPreview()
            }
        }
    }

    private fun updateSystemBars() {
        // Local copy of binding, used for the rest of this method.
        val binding = binding
        val back: ImageView? = binding.root.findViewById(ViewIds.iv_common_back)
        val setting: ImageView? = binding.root.findViewById(ViewIds.iv_setting)
        // Landscape hides back, settings and the bottom content. Portrait shows them again.
        if (this.isLandscape) {
            setFullScreen(true)
            back?.visibility = View.GONE
            setting?.visibility = View.GONE
            binding.bottomContent.visibility = View.GONE
            ImmersionBar.with(this).fitsSystemWindows(false).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
        } else {
            setFullScreen(false)
            back?.visibility = View.VISIBLE
            setting?.visibility = View.VISIBLE
            binding.bottomContent.visibility = View.VISIBLE
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .navigationBarColor(ColorRes.common_white_color).init()
        }
    }

    private fun updateMicIcon(z: Boolean) {
        binding.deviceMicro.setImageResource(
            if (z) DrawableIds.ic_device_micro_status_open else DrawableIds.ic_device_micro_status_close
        )
    }

    private fun takeSnapshotAndStop() {
        // The device-side snapshot needs the snapshot permission. The view snapshot is always
        // taken.
        if (hasPermissions(PermissionGroup.Storage.permissions)) {
            CameraManager.getInstance().camera.KY_Snapshot(0, StoragePaths2.pauseSnapshotPath(devUuid))
        }
        binding.cameraLiveView.stopPreview()
    }
}
