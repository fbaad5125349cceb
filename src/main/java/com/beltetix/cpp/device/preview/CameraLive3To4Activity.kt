package com.beltetix.cpp.device.preview

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.whenResumed
import app.camera.CameraManager
import app.common.VLog
import app.drawable.StringResIds
import app.file.StoragePaths2
import app.mqtt.CommandType
import app.mqtt.MqttMgr
import app.permission.hasPermissions
import app.popup.LoadingDialogHelper
import app.protocol.isLandscape
import app.protocol.orDefault
import app.protocol.routeAction
import app.protocol.sendClientId
import app.protocol.setFullScreen
import app.protocol.startIntent
import app.res.DrawableIds
import app.res.StringIds
import app.route.intents.PageRouter
import app.route.intents.RoutePaths
import app.storage.StorageChecks
import app.util.PermissionGroup
import app.util2.DeviceUtils
import app.util2.FeedPlanUtils
import app.util2.MultiUserMgr
import app.util2.PopupHelper
import app.util2.checkLiveAllowed
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.database.entities.Device
import com.beltetix.cpp.databinding.ActivityCameraLive3To4Binding
import com.beltetix.cpp.device.data.FeedPetBean
import com.beltetix.cpp.device.data.QueryDevDataByMqttBody
import com.beltetix.cpp.device.preview.viewmodel.CameraLiveViewModel
import com.beltetix.cpp.device.viewmodel.FeedPlanViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import common.ui.setDebouncedClickListener
import common.ui.showRes
import common.ui.showText
import common.ui.showToastDelayed
import device.DeviceStore
import device.ui.isSwitchOn
import device.ui.setProductName
import device.ui.showDeviceErrors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 3:4 摄像头实时预览页面: the live page of a device with resolution 1, which its card opens with the
 * DEVICE_DATA route. It hosts the 3:4 set (activity_camera_live_3_to_4, CameraLivePlay3To4View) the
 * way CameraLiveActivity hosts the 16:9 one, with the views that layout has; its playback entry
 * opens the 3:4 playback page.
 */
class CameraLive3To4Activity : BaseTitleBackActivity<ActivityCameraLive3To4Binding>() {

    private val cameraLiveViewModel: CameraLiveViewModel by viewModels()
    private val feedPlanViewModel: FeedPlanViewModel by viewModels()
    private val streamRepository: CameraManager by lazy { CameraManager.getInstance() }
    private val netRepository: MultiUserMgr by lazy { MultiUserMgr.getInstance() }
    private val loadingDialog: LoadingDialogHelper by lazy { LoadingDialogHelper.create(this, cancelable = false) }

    private var devUuid: String = ""
    private var tutkUid: String = ""
    private var cipherKey: String = ""
    private var devDataJson: String = ""
    private var queryJob: Job? = null
    private var exiting: Boolean = false

    override fun onBackClickListener(): (View) -> Unit = { runIfNotRecording { finish() } }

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

    override fun finish() {
        exiting = true
        stopLiveStream()
        binding.cameraLiveView.stopPreview()
        super.finish()
    }

    override fun onBackPressed() {
        // In landscape, back only restores the portrait window.
        if (this.isLandscape) {
            binding.cameraLiveView.resetPlayerView()
        } else {
            runIfNotRecording { super.onBackPressed() }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val landscape = this.isLandscape
        setFullScreen(landscape)
        binding.titleContainer.visibility = if (landscape) View.GONE else View.VISIBLE
        binding.containerLayout.visibility = if (landscape) View.GONE else View.VISIBLE
    }

    override fun onPause() {
        if (!exiting) {
            stopLiveStream()
        }
        queryJob?.cancel()
        queryJob = null
        super.onPause()
    }

    override fun onResume() {
        if (!cameraLiveViewModel.recordingActive) {
            cameraLiveViewModel.loadData()
        }
        cameraLiveViewModel.recordingActive = false
        feedPlanViewModel.queryDevDataAndCameraLiveFeed(devUuid, devDataJson)
        cameraLiveViewModel.setMicEnable(DeviceStore.instance.isLiveAndPlaybackSoundOn, false)

        binding.cameraLiveView.videoLiveConnect()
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
                // 2 is connected; these other states mean the connection failed.
                when (state) {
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
        DeviceStore.instance.isLiveAndPlaybackSoundOn = false
    }

    override fun setupViews() {
        setFullScreen(false)
        MqttMgr.instance.observe(devUuid, this) { response ->
            val bean = response.second ?: return@observe
            if (bean.action == CommandType.MmcWarning.name) {
                val value = feedPlanViewModel.devDataLiveData.value
                value?.sdCode?.value = bean.data?.get("error")?.asInt
                feedPlanViewModel.devDataLiveData.value = value
            }
        }
        netRepository.observePlayback(this) { update ->
            if (update == null) return@observePlayback
            val (uuid, _, data) = update
            if (uuid != devUuid) return@observePlayback
            data.cameraSwitch?.let { cameraLiveViewModel.micSwitch.value = it.isSwitchOn() }
            data.videoQuality?.let { cameraLiveViewModel.formatLiveData.value = it }
        }
        cameraLiveViewModel.toggleFourteenLiveData.observe(this) {
            if (it == true) loadingDialog.showWithDelay(10000L) else loadingDialog.dismiss()
        }
        cameraLiveViewModel.resetCodeLiveData.observe(this) {
            when (it) {
                340224 -> showToastDelayed(StringResIds.common_no_permission, 800L)
                339972 -> showToastDelayed(StringResIds.common_device_offline, 800L)
            }
            finish()
        }
        cameraLiveViewModel.micSwitch.observe(this) {
            if (it == null) return@observe
            if (it) {
                binding.status.text = getString(StringResIds.common_online)
                binding.cameraLiveView.startPreview()
            } else {
                binding.status.text = getString(StringResIds.common_cam_off)
                takeSnapshotAndStop()
            }
        }
        cameraLiveViewModel.micEnable.observe(this) { updateMicIcon(it == true) }
        feedPlanViewModel.devDataLiveData.observe(this) { devData ->
            devData?.showDeviceErrors(binding.deviceErrorLayout)
        }
        cameraLiveViewModel.nicknameLiveData.observe(this) { binding.nickname.text = it }

        binding.cameraLiveView.initPreview(cameraLiveViewModel, tutkUid, cipherKey)
        cameraLiveViewModel.device?.let { binding.marketName.setProductName(it) }

        binding.setting.setOnClickListener {
            runIfNotRecording {
                val device = cameraLiveViewModel.device ?: return@runIfNotRecording
                val value = feedPlanViewModel.devDataLiveData.value
                val json = orDefault(value?.let { Gson().toJson(it) }, devDataJson)
                startIntent(PageRouter.DeviceRoutes.deviceDataOptional(device, json))
            }
        }
        binding.oneClickSnackLayout.setOnClickListener {
            val device = cameraLiveViewModel.device ?: return@setOnClickListener
            fun feed(body: JsonObject? = null, portions: Int = 1) {
                launch(Dispatchers.IO) {
                    val bean = MqttMgr.instance.sendAndAwait(device.uuid, CommandType.FeedPet, body)
                    val surplusGrain = feedPlanViewModel.devDataLiveData.value?.surplusGrain?.value
                    FeedPlanUtils.handleFeedPetRsp(this@CameraLive3To4Activity, bean, portions, surplusGrain == 3) {
                        feedPlanViewModel.queryDevDataAndCameraLiveFeed(device.uuid)
                    }
                }
            }
            if (feedPlanViewModel.devDataLiveData.value?.feedingPortions == null) {
                feed()
            } else {
                PopupHelper.showFoodNumWheel(this, 1) { portions ->
                    feed(Gson().toJsonTree(FeedPetBean(portions)).asJsonObject, portions)
                }
            }
        }
        // Card playback after the SD-card check, as on the 16:9 live page, on the 3:4 playback page.
        binding.playbackLayout.setDebouncedClickListener(2000L) {
            runIfNotRecording {
                val dev = cameraLiveViewModel.device ?: return@runIfNotRecording
                netRepository.playbackIfAllowed(dev.uuid) {
                    launch(Dispatchers.IO) {
                        withContext(Dispatchers.Main) { loadingDialog.showWithDelay(10000L) }
                        val bean = MqttMgr.instance.queryDevData(dev.uuid, QueryDevDataByMqttBody(sdCode = 1))
                        val sdCode = DeviceUtils.parseDevData(bean?.data?.toString() ?: "").sdCode?.value
                        withContext(Dispatchers.Main) { loadingDialog.dismiss() }
                        if (sdCode != null && !StorageChecks.isStorageOk(sdCode)) {
                            showText(getString(StringIds.tips_no_insert_tf_card))
                            return@launch
                        }
                        startIntent(PageRouter.DeviceRoutes.deviceTypeCheck(dev, 0))
                    }
                }
            }
        }

        LiveEventBus.get<String>("device_offline").observe(this) {
            if (it == devUuid) {
                showToastDelayed(StringResIds.common_device_offline, 800L)
                finish()
            }
        }
        LiveEventBus.get<Boolean>("live_mic_switch").observe(this) { updateMicIcon(it == true) }
    }

    private fun runIfNotRecording(block: () -> Unit) {
        if (cameraLiveViewModel.recordEnable.value == true) {
            StringResIds.common_recording_cant_switch.showRes()
        } else {
            block()
        }
    }

    private fun stopLiveStream() {
        if (!cameraLiveViewModel.recordingActive) {
            takeSnapshotAndStop()
            cameraLiveViewModel.switchRecording(false)
            cameraLiveViewModel.setMicEnable(false, false)
        }
        streamRepository.stop()
    }

    private fun queryP2PNum() {
        streamRepository.camera.sendClientId(0, MqttMgr.clientId)
        queryJob = launch(Dispatchers.IO) {
            // Without a viewer-count reply within 3 s the picture starts anyway.
            delay(3_000)
            withContext(Dispatchers.Main) { binding.cameraLiveView.startPreview() }
        }
    }

    private fun updateMicIcon(on: Boolean) {
        binding.deviceMicro.setImageResource(
            if (on) DrawableIds.ic_device_micro_status_open else DrawableIds.ic_device_micro_status_close
        )
    }

    private fun takeSnapshotAndStop() {
        if (hasPermissions(PermissionGroup.Storage.permissions)) {
            streamRepository.camera.KY_Snapshot(0, StoragePaths2.pauseSnapshotPath(devUuid))
        }
        binding.cameraLiveView.stopPreview()
    }
}
