/*
 * Plays back recorded footage for one camera device passed in the intent, and ends the session on
 * storage-card warnings, device offline, network loss, connection or permission errors, or an
 * empty recording list. handleIntent must run before setupViews, because it fills the device
 * identifiers and the lateinit adapter that the observers use. onResume installs camera-manager
 * callbacks and onPause clears them again. The view model is the shared state: onVideoList fills
 * its date list, position and duration updates become playback-control commands, and device events
 * are flattened into the adapter. While video is recording, the connection is kept across pause
 * and back navigation is blocked.
 */
package com.beltetix.cpp.device.preview

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import app.calendar.toDateParts
import app.camera.CameraManager
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.database.entities.Device
import com.beltetix.cpp.databinding.ActivityCameraPlayback3To4Binding
import com.beltetix.cpp.device.data.DeviceEventMediaBean
import com.beltetix.cpp.device.preview.viewmodel.CameraPlaybackViewModel
import com.beltetix.cpp.me.adapter.DeviceRecentEventAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import app.common.VLog
import device.DeviceStore
import app.drawable.DrawableIds
import app.drawable.StringResIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.mqtt.CommandType
import app.mqtt.MqttMgr
import app.popup.LoadingDialogHelper
import app.protocol.sendPlaybackControl
import app.protocol.dpToPx
import app.protocol.isLandscape
import app.protocol.routeAction
import app.protocol.setFullScreen
import app.protocol.setKeepScreenOn
import app.res.StringIds
import app.res.ViewIds
import app.route.intents.RouteKeys.RouteConstants
import app.route.intents.RouteTable
import common.ui.showRes
import common.ui.showResFor
import common.ui.showTextFor
import app.util.AppEventUtils
import app.util2.MultiUserMgr

class CameraPlayback3to4Activity : BaseTitleBackActivity<ActivityCameraPlayback3To4Binding>() {

    private val viewModel by viewModels<CameraPlaybackViewModel>()

    private val messageClient by lazy { MqttMgr.instance }
    private val cloudService by lazy { DeviceStore.instance }
    private val playerController by lazy { CameraManager.instance }

    private lateinit var adapter: DeviceRecentEventAdapter

    /**
     * Filled in handleIntent; MQTT messages and offline events are matched against it, and finish
     * passes it to decrementPlayback.
     */
    private var deviceUuid = ""

    private var tutkUid = ""
    private var cipherKey = ""
    /**
     * -1 means no channel has been reported yet; seekToTime and startPlayback return early until
     * onChannel stores a value.
     */
    private var channel = -1
    /**
     * Read from the intent extra "type" with default 0; the value 1 shows the cloud-service menu
     * button, and the value is also handed to the playback view and the view model.
     */
    private var playbackType = 0

    /**
     * Set in onPause when not recording, so the next position update restarts playback instead of
     * seeking, after which it is cleared.
     */
    private var pendingSeek = false

    /**
     * Created on first use and not cancelable by the user; it is dismissed when the video list
     * arrives or when loadingState turns false.
     */
    private val countdownTimer by lazy { LoadingDialogHelper.create(this, cancelable = false) }

    override fun onBackClickListener(): (View) -> Unit = {
        runIfNotRecording {
            finish()
        }
    }
    override fun getBackIconId() = DrawableIds.ic_common_back_with_bg

    override fun getBackIconTintId(): Nothing? = null

    /**
     * On loss of network, waits until the activity is resumed before showing the message and
     * closing, so nothing is shown while it is in the background.
     */
    override fun getNetworkListenerAction(): ((Boolean) -> Unit)? = { success ->
        if (!success) {
            launch {
                whenResumed {
                    StringResIds.common_net_switch_or_disconnect_retry.showResFor(800L)
                    closeLiveAndPlayback()
                }
            }
        }
    }

    /**
     * In landscape, back only restores the window orientation; in portrait, leaving is blocked while recording.
     */
    override fun onBackPressed() {
        if (this.isLandscape) {
            binding.cameraPlaybackView.restoreWindowOrientation()
        } else {
            runIfNotRecording {
                super.onBackPressed()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 主要是处理播放界面旋转时的效果
        applyOrientationUi()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, while the binding and its playback view are still
        // reachable.
        binding.cameraPlaybackView.disconnectPlayback()
        super.onDestroy()
    }

    override fun handleIntent(intent: Intent) {
        val deviceInfo = intent.getParcelableExtra<Device>("device_info")
        // Without a device there is nothing to play; the fields and adapter stay unset, so the
        // page finishes at once.
        if (deviceInfo == null) {
            VLog.error(tag, "deviceInfo == null")
            finish()
            return
        }
        // 初始化基础数据
        deviceUuid = deviceInfo.uuid
        tutkUid = deviceInfo.tutkUid
        cipherKey = deviceInfo.cipherKey

        // The adapter is created here because it needs the uuid; setupEventObserver and the
        // recording-state observer use it later.
        adapter = DeviceRecentEventAdapter(deviceUuid)

        playbackType = intent.getIntExtra("type", 0)

        viewModel.setDevice(deviceInfo)
    }

    override fun setupViews() {
        setKeepScreenOn()

        // 获取SD卡异常
        messageClient.observe(deviceUuid, this) { (_, bean) ->
            if (bean == null) return@observe
            val uuid = bean.uuid
            val action = bean.action
            val data = bean.data
            val sameUuid = uuid == deviceUuid
            if (sameUuid && action == CommandType.MmcWarning.name) {
                val errorCode = data?.get("error")?.asInt
                VLog.debug(tag, "MSG_MMCWarning -> errorCode = $errorCode")
                when (errorCode) {
                    2, 3, 6, 8, -1 -> {
                        VLog.debug(tag, "存储卡异常，页面关闭")
                        showTextFor(getString(StringIds.tips_memory_card_exception), 800L)
                        finish()
                    }
                }
            }
        }

        setupDataObservers()
        setupEventObserver()

        // The playback view gets the view model and connection credentials before the menu and
        // sound state are set up.
        binding.cameraPlaybackView.bindViewModel(viewModel, playbackType, tutkUid, cipherKey)

        if (playbackType == 1) {
            binding.menu.visibility = View.VISIBLE
            binding.menu.text = getString(StringIds.label_cloud_service)
            binding.menu.compoundDrawablePadding = dpToPx(5)
            binding.menu.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_common_record, 0, 0, 0)
            binding.menu.setOnClickListener {
                routeAction(RouteTable.RouteConstants.cloudRoute)
            }
        } else {
            binding.menu.visibility = View.GONE
        }

        // 初始化总开关的状态
        viewModel.setSoundEnabled(cloudService.isLiveAndPlaybackSoundOn)

        // The event-bus payload is a device uuid, and only this page's device triggers the close.
        LiveEventBus.get<String>("device_offline").observe(this) {
            if (it == deviceUuid) {
                StringResIds.common_device_offline.showResFor(400L)
                closeLiveAndPlayback()
            }
        }
    }

    override fun onPause() {
        // When recording, the connection is left alone and pendingSeek stays false, so the next
        // position update seeks normally.
        if (!viewModel.isRecordingVideo()) {
            // 当录制时，需要保持连接状态
            binding.cameraPlaybackView.reconnectPlayback()
            pendingSeek = true
        }
        // Camera-manager callbacks stop while paused; onResume installs a fresh set each time.
        playerController.clearListeners()
        super.onPause()
    }

    override fun onResume() {
        binding.cameraPlaybackView.refreshDeviceInfo()

        playerController.setListeners(
            onVideoList = { messageBean ->
                val datePartList = runCatching {
                    messageBean.list.toDateParts()
                }.onFailure {
                    VLog.error(tag, it)
                }.getOrNull() ?: emptyList()
                VLog.debug(
                    "tutkDebug",
                    "回放列表结果为：${
                        datePartList.map { it.dateStr }
                    }")
                countdownTimer.dismiss()
                viewModel.datePartsLiveData.value = datePartList
            },
            onChannel = {
                channel = it
                binding.cameraPlaybackView.startPlayback(it)
            },
            onError = { channel, avErrno ->
                if (channel == 0) return@setListeners
                when (avErrno) {
                    2 -> {
                        binding.cameraPlaybackView.startListening()
                    }

                    3, 5, 6, 8, 9, 11, 12 -> {
                        // 链接失败
                        StringIds.device_connect_fail_plz_retry.showResFor(800L)
                        closeLiveAndPlayback()
                    }
                }
            },
        )

        // Skipped after a recording so the playback mode is not requested again; otherwise the
        // loading dialog is scheduled with 60 000 ms (1000 × 60) until onVideoList dismisses it.
        if (!viewModel.isRecordingVideo()) {
            viewModel.onPlaybackModeChanged(playbackType)
            launch {
                whenResumed {
                    countdownTimer.showWithDelay(1000L * 60)
                }
            }
        }

        // Cleared only after the check above, so that check still sees the state from before the
        // pause.
        viewModel.setRecordingVideo(false)

        super.onResume()
    }

    private fun setupDataObservers() {
        viewModel.loadingState.observe(this) { isVideoRecording ->
            countdownTimer.run {
                // Only an explicit true schedules the dialog with 10 000 ms; false or null
                // dismisses it.
                if (isVideoRecording == true) {
                    showWithDelay(1000L * 10)
                } else {
                    dismiss()
                }
            }
        }

        viewModel.errorCodeLiveData.observe(this) { errorCode ->
            when (errorCode) {
                340224 -> {
                    StringResIds.common_no_permission.showResFor(400L)
                    closeLiveAndPlayback()
                }

                339972 -> {
                    StringResIds.common_device_offline.showResFor(400L)
                    closeLiveAndPlayback()
                }

                else -> {
                    finish()
                }
            }
        }

        viewModel.datePartsLiveData.observe(this) { datePartList ->
            if (datePartList.isNullOrEmpty()) {
                VLog.debug(tag, "无回放文件，页面关闭")
                lifecycleScope.launch(Dispatchers.Main) {
                    showTextFor(getString(StringIds.tips_no_playback_file), 500L)
                    delay(400)
                    if (!isFinishing) finish()
                }
            }
        }

        viewModel.durationLiveData.observe(this) { duration ->
            if (duration == null) return@observe
            seekToEventTime(duration)
            viewModel.queryEvent(duration)
        }

        viewModel.positionLiveData.observe(this) { position ->
            if (position == null) return@observe
            // After a pause, the first position resumes playback instead of sending seek command
            // 6; events are queried in both cases.
            if (pendingSeek) {
                pendingSeek = false
                startPlayback()
            } else {
                seekToTime(position)
            }
            viewModel.queryEvent(position)
        }

        viewModel.recordVideoStateLiveData.observe(this) {
            // The adapter's switch is locked while recording is on.
            adapter.setSwitchLocked(it)
        }
    }

    private fun setupEventObserver() {
        viewModel.devEventsLiveData.observe(this) { events ->
            if (events == null) return@observe
            // Each event expands to its media beans, duplicates by path keep the first occurrence,
            // and the result is ordered newest first.
            val mediaEventList = events.flatMap {
                it.toVideoMediaBeanList()
            }
                .distinctBy {
                    it.path
                }
                .sortedWith(RealTimeComparator)
            adapter.setList(mediaEventList)
        }
    }

    private fun seekToTime(seconds: Long) {
        // Both a matching date part and a known channel are required before command 6 is sent;
        // seekToEventTime below checks only the date part.
        val selectedDate = viewModel.findDatePart(seconds)
        if (selectedDate == null) {
            VLog.debug(tag, "找不到选中时间所在的那一天，selectedTime = $seconds")
            return
        }
        if (channel == -1) {
            VLog.debug("tutkDebug", "seekPlayback -> channel 错误")
            return
        }
        playerController.camera.sendPlaybackControl(6, startTime = seconds)
    }

    private fun startPlayback() {
        if (channel == -1) {
            VLog.debug("tutkDebug", "seekPlayback -> channel 错误")
            return
        }
        binding.cameraPlaybackView.resumePlayback()
    }

    private fun seekToEventTime(seconds: Long) {
        val selectedDate = viewModel.findDatePart(seconds)
        if (selectedDate == null) {
            VLog.debug(tag, "找不到选中时间所在的那一天，selectedTime = $seconds")
            return
        }
        playerController.camera.sendPlaybackControl(16, startTime = seconds)
    }

    /**
     * This asks for the live preview and playback routes to be closed.
     */
    private fun closeLiveAndPlayback() {
        // The close request is addressed by route and action, not to this activity directly.
        AppEventUtils.postCloseActivity(RouteConstants.devicePage(),
            RouteConstants.DEVICE_TYPE_CHECK_ACTION)
    }

    private fun runIfNotRecording(action: () -> Unit) {
        // 正在录像时，禁止点击的特定功能
        if (viewModel.recordVideoStateLiveData.value == true) {
            StringResIds.common_recording_cant_switch.showRes()
        } else {
            action()
        }
    }

    override fun finish() {
        // Every finish call decrements the playback count for the device, including the early
        // finish in handleIntent.
        MultiUserMgr.instance.decrementPlayback(deviceUuid)
        super.finish()
    }

    private fun applyOrientationUi() {
        // findViewById returns null when the layout has no such view, hence the ?. calls below.
        val titleBar = binding.root.findViewById<ImageView>(ViewIds.iv_common_back)
        if (this.isLandscape) {
            setFullScreen(true)
            titleBar?.visibility = View.GONE
            // 使自定义标题栏不可见
            binding.titleBack.root.visibility = View.GONE
        } else {
            setFullScreen(false)
            titleBar?.visibility = View.VISIBLE
            // 使自定义标题栏可见
            binding.titleBack.root.visibility = View.VISIBLE
        }
    }

    // 按事件时间，降序排列
    private object RealTimeComparator : Comparator<DeviceEventMediaBean> {
        override fun compare(
            o1: DeviceEventMediaBean,
            o2: DeviceEventMediaBean,
        ): Int {
            // Arguments are swapped to get descending order, e.g. realTime 200 and 100 give
            // compareValues(100, 200) < 0, so 200 sorts first.
            return compareValues(o2.realTime, o1.realTime)
        }
    }
}
