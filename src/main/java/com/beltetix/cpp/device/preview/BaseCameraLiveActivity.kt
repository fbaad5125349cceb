/*
 * Runs the live-view session that both live pages share. handleIntent takes the device and the
 * dev_data JSON from the intent. Each onResume reloads data, connects the player, and registers
 * the camera listeners. A connected state sends the client id and starts a 3-second fallback timer
 * (queryJob). A viewer-count reply cancels that timer and either starts the preview or closes the
 * page. onPause and finish stop the stream, and exiting keeps it from being stopped twice.
 * setupViews links MQTT, multi-user and view-model updates to the shared views, and
 * runIfNotRecording guards every way out of the page while a recording runs.
 */
package com.beltetix.cpp.device.preview

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.lifecycle.whenResumed
import androidx.viewbinding.ViewBinding
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.database.entities.Device
import com.beltetix.cpp.device.data.FeedPetBean
import com.beltetix.cpp.device.data.QueryDevDataByMqttBody
import com.beltetix.cpp.device.preview.viewmodel.CameraLiveViewModel
import com.beltetix.cpp.device.viewmodel.FeedPlanViewModel
import com.beltetix.cpp.utils.MultiUserInfoBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tutk.IOTC.KYCamera
import app.camera.CameraManager
import common.ui.showRes
import common.ui.showToastDelayed
import common.ui.showText
import app.mqtt.MqttMgr
import app.drawable.StringResIds
import app.file.StoragePaths2
import app.common.VLog
import app.mqtt.CommandType
import app.permission.hasPermissions
import app.util.PermissionGroup
import app.protocol.isLandscape
import app.protocol.orDefault
import app.protocol.sendClientId
import app.protocol.startIntent
import app.res.DrawableIds
import app.res.StringIds
import app.res.ViewIds
import app.route.intents.PageRouter
import app.storage.StorageChecks
import app.util2.DeviceUtils
import app.util2.FeedPlanUtils
import app.util2.PopupHelper
import app.util2.MultiUserMgr
import app.util2.checkLiveAllowed
import app.popup.LoadingDialogHelper
import device.DeviceStore
import device.ui.isSwitchOn
import intent.IntentBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * What both live pages share: CameraLiveActivity (16:9 cameras) and CameraLive3To4Activity (resolution 1).
 * The device from the intent, the camera session (connect states and the viewer-count query on resume, the
 * stop on pause and finish), and the views both layouts hold under the same ids (status, microphone,
 * nickname, settings). A page hands in its layout and its player view's connect, start, stop and
 * landscape restore.
 */
abstract class BaseCameraLiveActivity<VB : ViewBinding> : BaseTitleBackActivity<VB>() {

    /**
     * Activity-scoped, so both view models keep their state across rotation and are shared with
     * this page's views.
     */
    protected val cameraLiveViewModel: CameraLiveViewModel by viewModels()
    protected val feedPlanViewModel: FeedPlanViewModel by viewModels()
    private val mqttRepository: MqttMgr by lazy { MqttMgr.instance }

    // ====== 会话基本信息 ======
    private var devUuid: String = ""
    /**
     * Copied from the intent's device in handleIntent; subclasses can read them.
     */
    protected var tutkUid: String = ""
    protected var cipherKey: String = ""
    /**
     * The raw dev_data extra, or empty. It seeds the feed query on each resume and is the fallback
     * payload for the settings page when the view model has no dev data yet.
     */
    private var devDataJson: String = ""
    /**
     * The 3-second fallback started by queryP2PNum. It is cancelled by a viewer-count reply, by
     * onPause, or by the next query, so a stale timer cannot start playback.
     */
    private var queryJob: Job? = null

    protected val streamRepository: CameraManager by lazy { CameraManager.getInstance() }

    // 同时观看直播的人数
    private var liveCount: Int = -1

    private val deviceStore: DeviceStore by lazy { DeviceStore.instance }
    private val multiUserMgr: MultiUserMgr by lazy { MultiUserMgr.getInstance() }
    /**
     * Not cancelable by the user; it is dismissed only by code (recording start ends, SD check
     * done).
     */
    private val loadingDialog: LoadingDialogHelper by lazy { LoadingDialogHelper.create(this, cancelable = false) }

    // 是否正在关闭页面
    private var exiting: Boolean = false

    /** Connects the player view's main channel (the online-status check, then the session). */
    protected abstract fun connectPreview()

    protected abstract fun startPreview()

    /**
     * Called from finish and from takeSnapshotAndStop, so it may run more than once per page.
     */
    protected abstract fun stopPreview()

    /** Back in landscape: the player window goes back to portrait. */
    protected abstract fun restoreWindow()

    /** The page that the playback entry opens for card playback (mode 0). */
    protected open fun playbackRoute(dev: Device): IntentBuilder = PageRouter.DeviceRoutes.deviceType(dev, 0)

    /**
     * The title-bar back arrow closes the page only when no recording is running.
     */
    override fun onBackClickListener(): (View) -> Unit = { runIfNotRecording { finish() } }

    /**
     * On disconnect the toast and finish wait until the page is resumed, so a network loss while
     * paused closes the page on the next resume.
     */
    override fun getNetworkListenerAction(): (Boolean) -> Unit = { isConnected ->
        if (!isConnected) {
            launch {
                whenResumed {
                    showToastDelayed(StringResIds.common_net_switch_or_disconnect_retry, 800L)
                    finish()
                }
            }
        }
    }

    /**
     * exiting is set first so that the onPause following finish skips a second stopLiveStream. The
     * stream is stopped before the player view.
     */
    override fun finish() {
        exiting = true
        stopLiveStream()
        stopPreview()
        super.finish()
    }

    /**
     * In landscape, back only returns the player to portrait; in portrait it leaves unless
     * recording.
     */
    override fun onBackPressed() {
        if (this.isLandscape) {
            restoreWindow()
        } else {
            runIfNotRecording { super.onBackPressed() }
        }
    }

    /**
     * Cancelling queryJob here keeps the 3-second fallback from calling startPreview after the
     * page is no longer visible.
     */
    override fun onPause() {
        if (!exiting) {
            stopLiveStream()
        }
        queryJob?.cancel()
        queryJob = null
        super.onPause()
    }

    override fun onResume() {
        // When permissionDialogPending is set, the data is not reloaded. The flag is then cleared, so this
        // applies to one resume only.
        if (!cameraLiveViewModel.permissionDialogPending) {
            cameraLiveViewModel.loadData()
        }
        cameraLiveViewModel.permissionDialogPending = false
        feedPlanViewModel.queryDevDataAndCameraLiveFeed(cameraLiveViewModel.device?.uuid.orEmpty(), devDataJson)
        // handleIntent clears isLiveAndPlaybackSoundOn, so the first resume passes false unless
        // the flag is set in between.
        cameraLiveViewModel.setMicEnable(deviceStore.isLiveAndPlaybackSoundOn, false)

        connectPreview()
        // 按连接状态分发响应
        streamRepository.setListeners(
            onP2pNumRsp = { p2pNumRsp ->
                queryJob?.cancel(); queryJob = null
                if (p2pNumRsp.checkLiveAllowed()) {
                    // Reached when the viewer-count reply arrives; the fallback timer was just
                    // cancelled, so playback starts from here only.
                    startPreview()
                } else {
                    finish()
                }
            },
            onMsgRsp = { _, state ->
                when (state) {
                    // The connected state starts the viewer-count query. The states listed below it send the
                    // user to the device-offline help page, and all other states are ignored.
                    KYCamera.KY_STATE_CONNECTED -> queryP2PNum()
                    KYCamera.KY_STATE_DISCONNECTED, KYCamera.KY_STATE_TIMEOUT, KYCamera.KY_STATE_CONNECT_FAILED,
                    KYCamera.KY_STATE_UNKNOWN_LICENSE, KYCamera.KY_STATE_DEVICE_MAX_SESSION,
                    KYCamera.KY_STATE_POOR_NETWORKSIGNAL -> {
                        // The page stays open. After the delayed toast, the offline help web page
                        // is opened over it.
                        showToastDelayed(StringIds.device_connect_fail_plz_retry, 800L)
                        startIntent(PageRouter.openWebPage(getString(StringResIds.common_device_offline_url)))
                    }
                    // Shows the same delayed loading dialog as a starting recording.
                    KYCamera.KY_STATE_WRONG_PASSWORD -> loadingDialog.showWithDelay(10000L)
                    else -> { }
                }
            }
        )

        // The base onResume runs only after the listeners are registered.
        super.onResume()
    }

    override fun handleIntent(intent: Intent) {
        // Without a device the page logs and closes, and devUuid stays empty.
        val dev: Device? = intent.getParcelableExtra("device_info")
        devDataJson = intent.getStringExtra("dev_data").orEmpty()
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
        // Each opening of the page starts with live sound off.
        deviceStore.isLiveAndPlaybackSoundOn = false
    }

    override fun setupViews() {
        // Updates for other devices are ignored. Each non-null field of the update is applied to
        // the matching LiveData.
        multiUserMgr.observePlayback(this) { update ->
            if (update == null) return@observePlayback
            val (uuid, _, data) = update
            if (uuid == devUuid) {
                data.cameraSwitch?.let { cameraLiveViewModel.camEnable.value = it.isSwitchOn() }
                data.videoQuality?.let { cameraLiveViewModel.formatLiveData.value = it }
                // The dev-data object is changed in place and then set again, which is what makes
                // its observers fire.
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
        // Only MultiUserInfo and MmcWarning messages for this device are handled; other actions
        // and null beans are dropped.
        mqttRepository.observe(devUuid, this) { response ->
            val bean = response.second
            if (bean != null) {
                val action = bean.action
                val data = bean.data
                if (action == CommandType.MultiUserInfo.name) {
                    val live = Gson().fromJson(data, MultiUserInfoBean::class.java).live
                    // The toast fires when the count changes and reaches two or more: from -1 to 2
                    // it shows, from 2 to 2 it does not, and from 3 to 2 it shows.
                    if (liveCount != live && live >= 2) {
                        StringIds.device_multi_user_live_above_one.showRes()
                    }
                    liveCount = live
                } else if (action == CommandType.MmcWarning.name) {
                    // A message without an "error" field stores a null sdCode.
                    val sdCode = data?.get("error")?.asInt
                    VLog.info(tag, "MSG_MMCWarning -> sdCode = $sdCode")
                    val value = feedPlanViewModel.devDataLiveData.value
                    value?.sdCode?.value = sdCode
                    feedPlanViewModel.devDataLiveData.value = value
                }
            }
        }

        cameraLiveViewModel.recordStartingLiveData.observe(this) {
            // Anything but true, including null, dismisses the dialog.
            if (it == true) loadingDialog.showWithDelay(10000L) else loadingDialog.dismiss()
        }
        // Every reset code closes the page; the two listed codes show a toast first.
        cameraLiveViewModel.resetCodeLiveData.observe(this) {
            when (it) {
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
        // The layout of every subclass must hold this id, or requireViewById throws.
        val status: TextView = ActivityCompat.requireViewById(this, ViewIds.tv_device_status)
        // A null value is skipped. True shows "online" and starts the preview; false shows "camera
        // off", then snapshots and stops.
        cameraLiveViewModel.camEnable.observe(this) {
            if (it == null) return@observe
            if (it) {
                status.text = getString(StringResIds.common_online)
                startPreview()
            } else {
                status.text = getString(StringResIds.common_cam_off)
                takeSnapshotAndStop()
            }
        }
        cameraLiveViewModel.micEnable.observe(this) { updateMicIcon(it == true) }
        // 仅保持订阅，状态变化不做处理
        cameraLiveViewModel.deviceStatusLiveData.observe(this) { }
        val nickname: TextView = ActivityCompat.requireViewById(this, ViewIds.tv_device_nickname)
        cameraLiveViewModel.nicknameLiveData.observe(this) { nickname.text = it }

        ActivityCompat.requireViewById<View>(this, ViewIds.iv_setting).setOnClickListener {
            runIfNotRecording {
                val device = cameraLiveViewModel.device
                if (device != null) {
                    val value = feedPlanViewModel.devDataLiveData.value
                    // The view model's current dev data is serialized when present; otherwise the
                    // intent's dev_data string is sent.
                    val json = orDefault(value?.let { Gson().toJson(it) }, devDataJson)
                    startIntent(PageRouter.DeviceRoutes.deviceDataOptional(device, json))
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
        // Only the icon follows this event; the view model's mic state is not changed here.
        LiveEventBus.get<Boolean>("live_mic_switch")
            .observe(this) { updateMicIcon(it == true) }
    }

    /** The one-click snack: one portion, or the count the user picks where the device reports portions. */
    protected fun oneClickSnack() {
        val device = cameraLiveViewModel.device
        if (device != null) {
            // Sends FeedPet on the IO dispatcher and waits for the reply. A surplusGrain of 3 is
            // passed to the handler as a flag, and the callback re-queries dev data so the shown
            // state follows the feed.
            fun feed(body: JsonObject? = null, portions: Int = 1) {
                launch(Dispatchers.IO) {
                    val bean = mqttRepository.sendAndAwait(device.uuid, CommandType.FeedPet, body)
                    val surplusGrain = feedPlanViewModel.devDataLiveData.value?.surplusGrain?.value
                    FeedPlanUtils.handleFeedPetRsp(this@BaseCameraLiveActivity, bean, portions, surplusGrain == 3) {
                        feedPlanViewModel.queryDevDataAndCameraLiveFeed(cameraLiveViewModel.device?.uuid.orEmpty())
                    }
                }
            }
            // A device that reports no feedingPortions gets one portion without a body; otherwise
            // the wheel opens at 1 and sends the picked count.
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

    /** The playback entry: card playback opens once the SD card checks out. */
    protected fun openCardPlayback() {
        runIfNotRecording {
            cameraLiveViewModel.device?.let { dev ->
                val devUuid = dev.uuid
                // The SD query runs only if the multi-user check allows playback. The dialog is
                // shown on the main thread while the query runs on IO.
                multiUserMgr.playbackIfAllowed(devUuid) {
                    launch(Dispatchers.IO) {
                        withContext(Dispatchers.Main) { loadingDialog.showWithDelay(10000L) }
                        val bean = MqttMgr.instance.queryDevData(devUuid, QueryDevDataByMqttBody(sdCode = 1))
                        val json = bean?.data?.toString()
                        // An empty or missing reply parses to a null sdCode, and a null sdCode
                        // still lets playback open.
                        val sdCode = DeviceUtils.parseDevData(json ?: "").sdCode?.value
                        // 未插入可用的存储卡时不进入回放
                        if (sdCode != null && !StorageChecks.isStorageOk(sdCode)) {
                            showText(getString(StringIds.tips_no_insert_tf_card))
                            withContext(Dispatchers.Main) { loadingDialog.dismiss() }
                            return@launch
                        }
                        withContext(Dispatchers.Main) { loadingDialog.dismiss() }
                        // Mode 0 opens card playback. The cloud entry opens the 16:9 playback
                        // page with 1.
                        startIntent(playbackRoute(dev))
                    }
                }
            }
        }
    }

    /** 录像中禁止离开预览 */
    protected fun runIfNotRecording(block: () -> Unit) {
        // Only an explicit true blocks; null or false runs the block.
        if (cameraLiveViewModel.recordEnable.value == true) {
            StringResIds.common_recording_cant_switch.showRes()
        } else {
            block()
        }
    }

    /** 停止直播：必要时先截图并关闭录像与麦克风 */
    private fun stopLiveStream() {
        // While permissionDialogPending is set, the snapshot, talk switch and mic are left alone. The
        // stream itself is always stopped.
        if (!cameraLiveViewModel.permissionDialogPending) {
            // The snapshot is taken while the stream is still running, before
            // streamRepository.stop().
            takeSnapshotAndStop()
            cameraLiveViewModel.switchTalking(false)
            cameraLiveViewModel.setMicEnable(false, false)
        }
        streamRepository.stop()
    }

    private fun queryP2PNum() {
        // The client id goes out first, so the device can answer with the viewer count that
        // cancels this timer.
        streamRepository.camera.sendClientId(0, MqttMgr.clientId)
        queryJob?.cancel()
        queryJob = launch(Dispatchers.IO) {
            // 3000 ms without a reply counts as a timeout, and the preview starts anyway.
            delay(3_000)
            withContext(Dispatchers.Main) {
                // 超时未收到在线人数回复时直接开始播放
                startPreview()
            }
        }
    }

    private fun updateMicIcon(isOpen: Boolean) {
        ActivityCompat.requireViewById<ImageView>(this, ViewIds.iv_device_micro).setImageResource(
            if (isOpen) DrawableIds.ic_device_micro_status_open else DrawableIds.ic_device_micro_status_close
        )
    }

    private fun takeSnapshotAndStop() {
        // Without storage permission no snapshot is written, but the preview is still stopped.
        if (hasPermissions(PermissionGroup.Storage.permissions)) {
            CameraManager.getInstance().camera.KY_Snapshot(0, StoragePaths2.pauseSnapshotPath(devUuid))
        }
        stopPreview()
    }
}
