/*
 * Shows recorded or cloud playback for one camera device passed in the launching intent.
 * handleIntent reads the device and the "type" extra, and setupViews then wires the view model's
 * LiveData, MQTT, the event bus and the event list. onResume registers CameraManager callbacks
 * that push the date list and the channel back into the view model and the playback view. Selected
 * times come back through positionLiveData (local) or durationLiveData (cloud), and each one sends
 * a playback control command and queries events for the list. pausedForSwitch (set in onPause) and
 * channel (set by onChannel) are shared state that decide how a later time selection is handled.
 */
package com.beltetix.cpp.device.preview

import android.content.Intent
import android.content.res.Configuration
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.LinearLayoutManager
import app.calendar.toDateParts
import app.camera.CameraManager
import app.common.VLog
import app.drawable.ColorRes
import app.drawable.DrawableIds
import app.drawable.StringResIds
import app.mqtt.CommandType
import app.mqtt.MqttMgr
import app.popup.LoadingDialogHelper
import app.protocol.dpToPx
import app.protocol.isLandscape
import app.protocol.routeAction
import app.protocol.sendPlaybackControl
import app.protocol.setFullScreen
import app.protocol.setSize
import app.protocol.startIntent
import app.res.StringIds
import app.res.ViewIds
import app.route.intents.PageRouter
import app.route.intents.RouteTable
import app.util.AppEventUtils
import app.util2.MultiUserMgr
import common.ui.showResFor
import common.ui.showShortRes
import common.ui.showTextFor
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.database.entities.Device
import com.beltetix.cpp.databinding.ActivityCameraPlaybackBinding
import com.beltetix.cpp.device.data.DeviceEventMediaBean
import com.beltetix.cpp.device.preview.viewmodel.CameraPlaybackViewModel
import com.beltetix.cpp.me.adapter.DeviceRecentEventAdapter
import com.beltetix.cpp.mqtt.data.MqttResponseBean
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import device.DeviceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 摄像头回放页面
 * */

class CameraPlaybackActivity : BaseTitleBackActivity<ActivityCameraPlaybackBinding>() {
    /**
     * Read from the "type" extra with default 0; 0 gives the playback title, 1 shows the cloud
     * menu and any other value gives the cloud storage title without the menu.
     */
    private var playbackType = 0
    private val viewModel: CameraPlaybackViewModel by viewModels()
    private val mqttService: MqttMgr by lazy { MqttMgr.instance }
    private lateinit var recentEventAdapter: DeviceRecentEventAdapter
    private val deviceRepository: DeviceStore by lazy { DeviceStore.instance }
    private val playbackManager: CameraManager by lazy { CameraManager.getInstance() }
    private val playerController: LoadingDialogHelper by lazy { LoadingDialogHelper.Factory.create(this, cancelable = false) }
    /**
     * Set in onPause when not recording, so the next position emission resumes the paused stream
     * instead of seeking; it is cleared after every non-null position.
     */
    private var pausedForSwitch = false
    private var deviceUuid = ""
    private var tutkUid = ""
    private var cipherKey = ""
    /**
     * Stays -1 until the onChannel callback reports a channel; local seek and resume are skipped
     * while it is -1.
     */
    private var channel = -1

    override fun getNetworkListenerAction(): ((Boolean) -> Unit)? {
        // Only a lost network reacts; whenResumed defers the toast and the close until the page is
        // resumed, so a disconnect in the background is reported on return.
        return { isNetworkActive ->
            if (!isNetworkActive) {
                launch {
                   whenResumed {
                       StringResIds.common_net_switch_or_disconnect_retry.showResFor(800L)
                       closeLiveAndPlayback()
                   }
                }
            }
        }
    }

    override fun handleIntent(intent: Intent) {
        val deviceInfo = intent.getParcelableExtra<Device>("device_info")
        // finish() here runs the override below while deviceUuid is still empty.
        if (deviceInfo == null) {
            VLog.error(tag, "deviceInfo == null")
            finish()
            return
        }
        deviceUuid = deviceInfo.uuid
        tutkUid = deviceInfo.tutkUid
        cipherKey = deviceInfo.cipherKey
        // The adapter is lateinit and created only here, so setupViews must run after handleIntent
        // or the access throws.
        recentEventAdapter = DeviceRecentEventAdapter(deviceUuid)
        playbackType = intent.getIntExtra("type", 0)
        viewModel.setDevice(deviceInfo)
    }

    override fun setupViews() {
        setFullScreen(false)
        mqttService.observe(deviceUuid, this) { onMqttResponse(it.second) }
        viewModel.loadingState.observe(this) { loading ->
            if (loading == true) {
                playerController.showWithDelay(10000L)
            } else {
                playerController.dismiss()
            }
        }
        // A null code also falls to the else branch and finishes the page; only the two listed
        // codes close both live and playback pages.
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
                else -> finish()
            }
        }
        viewModel.datePartsLiveData.observe(this) { datePartList ->
            if (datePartList == null || datePartList.isEmpty()) {
                VLog.debug(tag, "无回放文件，页面关闭")
                lifecycleScope.launch(Dispatchers.Main) {
                    showTextFor(getString(StringIds.tips_no_playback_file), 500L)
                    delay(400)
                    if (!isFinishing) finish()
                }
            }
        }
        viewModel.durationLiveData.observe(this) { duration ->
            if (duration != null) {
                // The cloud path sends command 16 without checking channel, then queries events at
                // the same time.
                seekCloudPlaybackTo(duration)
                viewModel.queryEvent(duration)
            }
        }
        viewModel.positionLiveData.observe(this) { position ->
            if (position != null) {
                // After a pause the flag is true, so the first position after resume only resumes
                // the stream; later positions send command 6 seeks.
                if (pausedForSwitch) {
                    seekPlayback()
                } else {
                    seekPlaybackTo(position)
                }
                pausedForSwitch = false
                viewModel.queryEvent(position)
            }
        }
        viewModel.recordVideoStateLiveData.observe(this) { recording ->
            recentEventAdapter.setSwitchLocked(recording)
        }
        viewModel.devEventsLiveData.observe(this) { events ->
            if (events == null) return@observe
            // Each event expands into its video items; a path seen before is dropped, keeping the
            // first item, and a null path also counts once.
            val videoItems = mutableListOf<DeviceEventMediaBean>()
            // 获取所有视频事件
            events.forEach { event ->
                videoItems += event.toVideoMediaBeanList()
            }
            // 根据视频路径去重
            val distinctPaths = mutableSetOf<String?>()
            val distinctItems = mutableListOf<DeviceEventMediaBean>()
            videoItems.forEach { item ->
                if (distinctPaths.add(item.path)) distinctItems += item
            }
            // 事件列表按时间降序排序
            val sortedItems = distinctItems.sortedWith { a, b -> compareValues(b.realTime, a.realTime) }
            recentEventAdapter.setList(sortedItems)
        }
        binding.cameraPlaybackView.bind(viewModel, playbackType, tutkUid, cipherKey)
        // The cloud service menu exists only for type 1.
        if (playbackType == 1) {
            binding.tvMenu.visibility = View.VISIBLE
            binding.tvMenu.text = getString(StringIds.label_cloud_service)
            binding.tvMenu.compoundDrawablePadding = dpToPx(5)
            binding.tvMenu.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_common_record,0,0,0)
            binding.tvMenu.setOnClickListener { onCloudClick(it) }
        } else {
            binding.tvMenu.visibility = View.GONE
        }
        binding.tvViewMore.setOnClickListener { onBackButtonClick(it) }
        binding.rvPetEvent.layoutManager = LinearLayoutManager(this)
        binding.rvPetEvent.adapter = recentEventAdapter
        val emptyView = TextView(this)
        emptyView.text = emptyView.context.getString(StringIds.no_event)
        emptyView.setTextColor(ContextCompat.getColor(emptyView.context, ColorRes.common_text_secondary_color))
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        emptyView.gravity = Gravity.CENTER
        emptyView.setSize(-1, -1)
        recentEventAdapter.setEmptyView(emptyView)
        viewModel.setSoundEnabled(deviceRepository.isLiveAndPlaybackSoundOn)
        // The bus delivers uuids for any device; onDeviceOffline filters for this one.
        LiveEventBus.get<String>("device_offline").observe(this) { onDeviceOffline(it) }
    }

    private fun closeLiveAndPlayback() {
        // Closes both the live and playback routes, not just this activity.
        AppEventUtils.postCloseActivity(RouteTable.RouteConstants.liveRoute, RouteTable.RouteConstants.playbackRoute)
    }

    override fun onResume() {
        binding.cameraPlaybackView.startController()
        // Listeners are set on each resume and cleared in onPause, so callbacks arrive only while
        // the page is in the foreground.
        playbackManager.setListeners(
            onVideoList = { result ->
                val dateList = runCatching { result.list.toDateParts() }
                    .onFailure { VLog.error(tag, it) }
                    .getOrDefault(emptyList())
                VLog.debug("tutkDebug","回放列表结果为：${dateList.map { it.dateStr }}")
                playerController.dismiss()
                viewModel.datePartsLiveData.value = dateList
            },
            onChannel = { ch ->
                channel = ch
                binding.cameraPlaybackView.startPlayback(ch, false)
            },
            onError = { type, errorCode ->
                if (type == 0) return@setListeners
                when (errorCode) {
                    2 -> binding.cameraPlaybackView.observeStartListen()
                    3, 5, 6, 8, 9, 11, 12 -> {
                        StringIds.device_connect_fail_plz_retry.showResFor(800L)
                        closeLiveAndPlayback()
                    }
                }
            })
       // Returning from recording skips re-selecting the mode and the 60 s delayed loading dialog;
       // the flag is then reset for the next resume.
       if (!viewModel.isRecordingVideo()) {
            viewModel.onPlaybackModeChanged(playbackType)
            launch {
                whenResumed {
                    playerController.showWithDelay(60000L)
                }
            }
        }
        viewModel.setRecordingVideo(false)
        super.onResume()
    }

    override fun onPause() {
        // While recording, playback keeps running and pausedForSwitch stays false.
        if (!viewModel.isRecordingVideo()) {
            binding.cameraPlaybackView.pausePlayback()
            pausedForSwitch = true
        }
        playbackManager.clearListeners()
        super.onPause()
    }

    override fun onBackClickListener(): (View) -> Unit {
        // Leaving is refused while recording.
        return { runIfNotSwitching { finish() } }
    }

    override fun getTitleText(): String {
        return getString(if (playbackType == 0) {
            StringResIds.common_playback
        } else {
            StringResIds.common_cloud_storage
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyImmersiveMode()
    }

    override fun onDestroy() {
        binding.cameraPlaybackView.stopPlayback()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // In landscape, back first restores the orientation instead of leaving.
        if (this.isLandscape) {
            binding.cameraPlaybackView.restoreWindowOrientation()
        } else {
            runIfNotSwitching { super.onBackPressed() }
        }
    }

    override fun finish() {
        // Every finish path, including those from error observers, decrements the playback count
        // for this device uuid.
        MultiUserMgr.getInstance().decrementPlayback(deviceUuid)
        super.finish()
    }

    private fun applyImmersiveMode() {
        // 状态栏颜色
        val backImageView = binding.root.findViewById<ImageView>(ViewIds.iv_common_back)
        // Landscape hides the back icon, bottom content, title bar and navigation bar for
        // full-screen video; portrait restores them.
        if (this.isLandscape) {
            setFullScreen(true)// 全屏显示
            backImageView?.visibility = View.GONE
            binding.clBottomContent.visibility = View.GONE
            binding.includeTitleBack.root.visibility = View.GONE
            ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init()
        } else {
            setFullScreen(false)
            backImageView?.visibility = View.VISIBLE
            binding.clBottomContent.visibility = View.VISIBLE
            binding.includeTitleBack.root.visibility = View.VISIBLE
            ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .navigationBarColor(ColorRes.common_white_color)
                .init()
        }
    }

    private fun seekPlayback() {
        // Resumes only when a channel is known; otherwise it just logs.
        if (channel != -1) {
            binding.cameraPlaybackView.resumePlayback()
        } else {
            VLog.debug("tutkDebug", "seekPlayback -> channel 错误")
        }
    }
    private fun seekPlaybackTo(selectedTime: Long) { // 选择时间回放
        // Times that fall in no known date part are ignored.
        val selectedDatePart = viewModel.findDatePart(selectedTime)
        if (selectedDatePart == null) {
            VLog.debug(tag, "找不到选中时间所在的那一天，selectedTime = $selectedTime")
            return
        }
        if(channel != -1) {
           // Command 6 carries the selected time as its start.
           playbackManager.camera.sendPlaybackControl(
                6,
                startTime = selectedTime)
        } else {
            VLog.debug("tutkDebug", "seekPlayback -> channel 错误")
        }
    }

    private fun runIfNotSwitching(action: () -> Unit) {
        // Only an explicit true blocks the action; null or false lets it run.
        if (viewModel.recordVideoStateLiveData.value == true) {
            showShortRes(StringResIds.common_recording_cant_switch)
        } else {
            action()
        }
    }

    private fun seekCloudPlaybackTo(selectedTime: Long) { // 选择时间回放
        val selectedDatePart = viewModel.findDatePart(selectedTime)
        if (selectedDatePart == null) {
            VLog.debug(tag, "找不到选中时间所在的那一天，selectedTime = $selectedTime")
            return
        }
        playbackManager.camera.sendPlaybackControl(
            16,
            startTime = selectedTime)
    }


/*点击事件*/
    private fun onBackButtonClick(view: View) {
        runIfNotSwitching {
            // Falls back to an empty uuid when the view model holds no device.
            val route = PageRouter.DeviceRoutes.uuidType(viewModel.getDevice()?.uuid ?: "")
            startIntent(route)
        }
    }
    private fun onCloudClick(view: View) {
        routeAction(RouteTable.RouteConstants.cloudRoute)
    }
/*MQTT*/
    private fun onDeviceOffline(uuid: String?) {
        // Offline events for other devices are ignored.
        if (uuid != deviceUuid) return
        StringResIds.common_device_offline.showResFor(400L)
        closeLiveAndPlayback()
    }

    private fun onMqttResponse(mqttResponseBean: MqttResponseBean?) {
        if (mqttResponseBean == null) return
        val deviceCommand = mqttResponseBean.action
        val data = mqttResponseBean.data
        // Responses for other devices are dropped before any command is checked.
        if (mqttResponseBean.uuid != deviceUuid) {
            return
        }
        if (deviceCommand == CommandType.MmcWarning.name) {
            val errorCode = data?.get("error")?.asInt
            VLog.debug(tag, "MSG_MMCWarning -> errorCode = $errorCode")
            // A missing error field gives null, which is not in the list, so the page stays open;
            // -1 is one of the listed codes that close it.
            if (errorCode in listOf(2, 3, 6, 8, -1)) {
                VLog.debug(tag, "存储卡异常，页面关闭")
                showTextFor(getString(StringIds.tips_memory_card_exception), 800L)
                finish()
            }
        }
    }
}
