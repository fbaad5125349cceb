/*
 * Drives the control overlay on one device preview tile. A play handler pushes camera, listen,
 * talk and pause flags into LiveData. Four derived LiveData combine those flags with the online
 * flag into OPEN, CLOSE or GONE states, and observers turn the states into icon visibility, images
 * and the mask background. Clicks go back to the handler, some only after a monitor-ready check, a
 * multi-user permission check or a server online check. setPlayHandler needs a view-tree lifecycle
 * owner to attach the observers. bindDevice and updateCameraSwitch feed the camera switch, and
 * resetStates seeds the online and paused flags. While the state is playing, camera listeners are
 * registered. On connect the client id is sent, and playback connects on a permitted reply or
 * after a three-second fallback.
 */
package com.beltetix.cpp.device.preview.play.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.BlurTransformation
import com.beltetix.common.database.entities.Device
import com.beltetix.cpp.databinding.ViewVideoCtrlSimpleBinding
import com.beltetix.cpp.device.data.DevData
import com.beltetix.cpp.device.data.DevUpdateData
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.common.utils.livedata.StrictMediatorLiveData
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tutk.IOTC.KYCamera
import app.camera.CameraManager
import app.drawable.StringResIds
import app.file.StoragePaths2
import app.protocol.choose
import app.protocol.dpToPx
import app.protocol.executeMain
import app.protocol.observeSources
import app.protocol.observeStrictSources
import app.protocol.sendClientId
import app.protocol.startIntent
import app.protocol.translate
import app.res.DrawableIds
import app.res.StringIds
import app.res.ViewIds
import app.route.intents.PageRouter
import app.mqtt.MqttMgr
import app.util.TimeUtils
import app.util2.checkLiveAllowed
import app.util2.MultiUserMgr
import app.util2.PopupHelper
import common.ui.showRes
import common.ui.showText
import device.ui.isSwitchOn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkChecker
import state.CameraState
import java.io.File

/**
 * Control overlay for one device preview. Its icons follow LiveData derived from online, camera,
 * listening, talking and paused flags.
 */
class HomeCtrlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child and
     * binding.root is the view that bindDevice's ConstraintSet edits.
     */
    private val binding: ViewVideoCtrlSimpleBinding = ViewVideoCtrlSimpleBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    
    /**
     * Stays null until setPlayHandler runs. Every handler call uses a safe call, so clicks before
     * then do nothing.
     */
    private var playHandler: HomePlayHandler? = null
    /**
     * Set by bindDevice and only read by onPreviewClick, which serialises it to JSON for the next
     * page.
     */
    private var devData: DevData? = null

    // 状态数据
    private val cameraSwitchData = MutableLiveData<Boolean>()
    /**
     * voiceSwitchData, speakSwitchData and pausedData are written by the handler callbacks.
     * pausedData is also written by resetStates. onlineData is written only by resetStates.
     * cameraSwitchData is also written by bindDevice and updateCameraSwitch.
     */
    private val voiceSwitchData = MutableLiveData<Boolean>()
    private val speakSwitchData = MutableLiveData<Boolean>()
    private val pausedData = MutableLiveData<Boolean>()
    private val onlineData = MutableLiveData<Boolean>()

    // P2P check job
    private var p2pCheckJob: Job? = null
    /**
     * Records that registerListener has installed camera listeners, so hideNetworkSpeed clears
     * them only once per registration.
     */
    private var p2pConnected = false

    fun setPlayHandler(handler: HomePlayHandler) {
        playHandler = handler
        bindHandlerAndObservers()
    }

    /**
     * Registers the handler callbacks and then the observers. Each call adds another set of
     * observers and listeners. If findViewTreeLifecycleOwner finds no owner, for example before
     * the view is attached, no state observers and no offline-link listeners are set, but the
     * click listeners below still are.
     */
    private fun bindHandlerAndObservers() {
        val viewBinding = binding

        // 给 handler 注入状态更新回调
        playHandler?.setCallbacks(
            cameraState = { isOn -> cameraSwitchData.value = isOn },
            listen = { isOn -> voiceSwitchData.value = isOn },
            talk = { isOn -> speakSwitchData.value = isOn },
            playState = { isPaused -> pausedData.value = isPaused }
        )

        // 观察 LiveData 并更新 UI
        findViewTreeLifecycleOwner()?.let { owner ->
            cameraState.observe(owner) { state -> updateCameraIcon(viewBinding, owner, state) }
            voiceState.observe(owner) { state -> updateVoiceIcon(viewBinding, state) }
            speakState.observe(owner) { state -> updateSpeakIcon(viewBinding, state) }
            playState.observe(owner) { state -> updatePlayState(viewBinding, state) }
            onlineData.observe(owner) { online -> updateOnlineState(viewBinding, online) }

            // These two offline links are bound only inside the lifecycle-owner block, unlike the
            // other click listeners.
            viewBinding.tvOfflineHelp.setOnClickListener { openOfflineUrl() }
            viewBinding.tvOfflineCloud.setOnClickListener { showCloudStorageTip() }
        }

        // 设置点击监听器
        viewBinding.tvDeviceCameraOpen.setOnClickListener { triggerCameraClick(viewBinding) }
        viewBinding.ivDeviceVoiceSwitch.setOnClickListener { onVoiceClick() }
        viewBinding.ivDeviceSpeakSwitch.setOnClickListener { onSpeakClick() }
        viewBinding.ivDevicePreviewPause.setOnClickListener { onPlayClick() }
        // The large play button forwards to the small pause button's listener, so both end in
        // onPlayClick.
        viewBinding.ivDevicePlay.setOnClickListener { triggerPlayClick(viewBinding) }
        viewBinding.ivDeviceDetail.setOnClickListener { onPreviewClick() }
    }

    /**
     * 摄像头状态
     */
    val cameraState: StrictMediatorLiveData<CameraState> = StrictMediatorLiveData<CameraState>().apply {
        observeStrictSources(
            onlineData,
            cameraSwitchData
        ) {
            // Only the online flag can hide the camera icon. Online with a null switch gives
            // CLOSE, so the "open camera" prompt shows before the first switch value arrives.
            value = if (onlineData.value == true) {
                if (cameraSwitchData.value == true) {
                    CameraState.OPEN
                } else {
                    CameraState.CLOSE
                }
            } else {
                CameraState.GONE
            }
        }
    }

    /**
     * 语音状态
     */
    val voiceState: MediatorLiveData<CameraState> = MediatorLiveData<CameraState>().apply {
        observeSources(
            onlineData,
            voiceSwitchData,
            pausedData,
            cameraSwitchData
        ) {
            // Hidden when offline, when pausedData is true, or when the camera switch is
            // explicitly false. A null camera switch counts as on, so the icon shows before the
            // first switch value arrives.
            value = if (onlineData.value != true || pausedData.value == true || cameraSwitchData.value == false) {
                CameraState.GONE
            } else if (voiceSwitchData.value == true) {
                CameraState.OPEN
            } else {
                CameraState.CLOSE
            }
        }
    }

    /**
     * 对讲状态
     */
    val speakState: MediatorLiveData<CameraState> = MediatorLiveData<CameraState>().apply {
        // Uses the same hiding rule as voiceState, with speakSwitchData choosing between OPEN and
        // CLOSE.
        observeSources(
            onlineData,
            speakSwitchData,
            pausedData,
            cameraSwitchData
        ) {
            value = if (onlineData.value != true || pausedData.value == true || cameraSwitchData.value == false) {
                CameraState.GONE
            } else if (speakSwitchData.value == true) {
                CameraState.OPEN
            } else {
                CameraState.CLOSE
            }
        }
    }

    /**
     * 播放状态
     */
    val playState: MediatorLiveData<CameraState> = MediatorLiveData<CameraState>().apply {
        observeSources(
            onlineData,
            pausedData,
            cameraSwitchData
        ) {
            // OPEN here means paused, which shows the play button, and CLOSE means playing.
            // Online, switch null and pause null give CLOSE; switch explicitly false gives GONE.
            value = if (onlineData.value != true) {
                CameraState.GONE
            } else if (cameraSwitchData.value == false) {
                CameraState.GONE
            } else if (pausedData.value == true) {
                CameraState.OPEN
            } else {
                CameraState.CLOSE
            }
        }
    }

    private fun updateCameraIcon(
        binding: ViewVideoCtrlSimpleBinding,
        lifecycleOwner: LifecycleOwner,
        state: CameraState?
    ) {
        when (state) {
            CameraState.OPEN -> {
                binding.ivDeviceCameraSwitch.visibility = View.VISIBLE
                binding.ivDeviceCameraSwitch.setImageResource(DrawableIds.ic_device_camera_open)
                binding.tvDeviceCameraOpen.visibility = View.INVISIBLE
                // Slides the closed-camera mask out. At progress 0 it sits at x −100 dp, y 0. At
                // progress 1 it reaches x 350 dp (450 − 100), y −450 dp.
                binding.ivMaskClose.translate(
                    scope = lifecycleOwner.lifecycleScope,
                    progressAction = { progress ->
                        binding.ivMaskClose.translationX =
                            450f.dpToPx() * progress - 100.dpToPx()
                        binding.ivMaskClose.translationY =
                            (-450f).dpToPx() * progress
                    })
            }

            CameraState.CLOSE -> {
                binding.ivDeviceCameraSwitch.visibility = View.VISIBLE
                binding.ivDeviceCameraSwitch.setImageResource(DrawableIds.ic_device_camera_close)
                binding.tvDeviceCameraOpen.visibility = View.VISIBLE
                // Runs the same path in reverse: progress 0 starts at x 350 dp, y −450 dp, and
                // progress 1 returns it to x −100 dp, y 0.
                binding.ivMaskClose.translate(
                    scope = lifecycleOwner.lifecycleScope,
                    progressAction = { progress ->
                        binding.ivMaskClose.translationX =
                            450f.dpToPx() * (1 - progress) - 100.dpToPx()
                        binding.ivMaskClose.translationY =
                            (-450f).dpToPx() * (1 - progress)
                    })
            }

            else -> {
                // Offline state only hides the controls. The mask keeps the translation left by
                // the last OPEN or CLOSE animation.
                binding.ivDeviceCameraSwitch.visibility = View.INVISIBLE
                binding.tvDeviceCameraOpen.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's layout space, so neighbouring controls do not
     * shift when it hides.
     */
    private fun updateVoiceIcon(binding: ViewVideoCtrlSimpleBinding, state: CameraState?) {
        when (state) {
            CameraState.OPEN -> {
                binding.ivDeviceVoiceSwitch.visibility = View.VISIBLE
                binding.ivDeviceVoiceSwitch.setImageResource(DrawableIds.ic_device_voice_open)
            }

            CameraState.CLOSE -> {
                binding.ivDeviceVoiceSwitch.visibility = View.VISIBLE
                binding.ivDeviceVoiceSwitch.setImageResource(DrawableIds.ic_device_voice_close)
            }

            else -> {
                binding.ivDeviceVoiceSwitch.visibility = View.INVISIBLE
            }
        }
    }

    private fun updateSpeakIcon(binding: ViewVideoCtrlSimpleBinding, state: CameraState?) {
        when (state) {
            CameraState.OPEN -> {
                binding.ivDeviceSpeakSwitch.visibility = View.VISIBLE
                binding.ivDeviceSpeakSwitch.setImageResource(DrawableIds.ic_device_microphone_open)
            }

            CameraState.CLOSE -> {
                binding.ivDeviceSpeakSwitch.visibility = View.VISIBLE
                binding.ivDeviceSpeakSwitch.setImageResource(DrawableIds.ic_device_microphone_close)
            }

            else -> {
                binding.ivDeviceSpeakSwitch.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * OPEN (paused) and GONE both call hideNetworkSpeed, which cancels the P2P timer and drops the
     * camera listeners. Only CLOSE (playing) registers them again.
     */
    private fun updatePlayState(binding: ViewVideoCtrlSimpleBinding, state: CameraState?) {
        when (state) {
            CameraState.OPEN -> {
                binding.ivDevicePlay.visibility = View.VISIBLE
                binding.ivDevicePreviewPause.visibility = View.INVISIBLE
                loadBlurredBackground(binding.ivMask)
                hideNetworkSpeed()
            }

            CameraState.CLOSE -> {
                binding.ivDevicePlay.visibility = View.GONE
                binding.ivDevicePreviewPause.visibility = View.VISIBLE
                // While playing, the mask gets only the bottom gradient, replacing the blurred
                // snapshot or offline picture loaded earlier.
                binding.ivMask.context.imageLoader.enqueue(
                    ImageRequest.Builder(binding.ivMask.context)
                        .data(DrawableIds.shape_bottom_black_gradient)
                        .target(binding.ivMask)
                        .build()
                )
                registerListener()
            }

            else -> {
                binding.ivDevicePlay.visibility = View.GONE
                binding.ivDevicePreviewPause.visibility = View.INVISIBLE
                hideNetworkSpeed()
            }
        }
    }

    /**
     * Online re-points the camera switch at the toggle handler. Offline makes it show a tip
     * instead, so a tap on tvDeviceCameraOpen follows whichever handler is installed here.
     */
    private fun updateOnlineState(binding: ViewVideoCtrlSimpleBinding, online: Boolean) {
        if (online) {
            binding.ivDeviceCameraSwitch.setOnClickListener { onCameraToggleClick() }
        } else {
            val offlineTime = playHandler?.viewModel?.lastDevice?.offlineTime
            // A missing or zero offline time shows the "unknown" string instead of a formatted
            // date.
            val showOffLineTime = if (offlineTime == null || offlineTime == 0L) {
                getContext().getString(StringResIds.common_unknown)
            } else {
                TimeUtils.formatDate(offlineTime, "yyyy/MM/dd HH:mm")
            }
            binding.tvOfflineTime.text =
                getContext().getString(StringIds.device_offline_time_format, showOffLineTime)
            binding.ivDeviceCameraSwitch.setOnClickListener { showOfflineTips() }
            binding.ivMask.context.imageLoader.enqueue(
                ImageRequest.Builder(binding.ivMask.context)
                    .data(DrawableIds.pic_device_offline_bg)
                    .target(binding.ivMask)
                    .build()
            )
        }
        // The detail button and the offline group are set as opposites, so exactly one of them is
        // visible.
        binding.ivDeviceDetail.visibility = if (online) View.VISIBLE else View.GONE
        binding.groupOffline.visibility = if (online) View.GONE else View.VISIBLE
    }

    // 点击事件处理
    private fun triggerCameraClick(binding: ViewVideoCtrlSimpleBinding) {
        // Delegates to the camera switch icon. Until onlineData first emits, that icon has no
        // listener and the tap does nothing.
        binding.ivDeviceCameraSwitch.performClick()
    }

    private fun triggerPlayClick(binding: ViewVideoCtrlSimpleBinding) {
        binding.ivDevicePreviewPause.performClick()
    }

    private fun onCameraToggleClick() {
        // A null switch counts as closed, so the first tap asks the handler to open the camera.
        val isOpen = cameraSwitchData.value == true
        val newValue = !isOpen

        val executeCameraSwitch: () -> Unit = { playHandler?.switchCamera(newValue) }

        // Turning the camera off waits for confirmation from the dialog. Turning it on runs at
        // once.
        if (isOpen) {
            PopupHelper.showOffCameraDialog(context, executeCameraSwitch)
        } else {
            executeCameraSwitch()
        }
    }

    private fun onVoiceClick() {
        runIfMonitorReady {
            // A null listen flag counts as off, so the first tap turns listening on.
            val newValue = !(voiceSwitchData.value ?: false)
            playHandler?.setListening(newValue)
        }
    }

    private fun onSpeakClick() {
        runIfMonitorReady {
            val isSpeaking = speakSwitchData.value ?: false

            if (!isSpeaking) {
                // With no last device the uuid falls back to an empty string before the permission
                // check.
                val deviceUUID = playHandler?.viewModel?.lastDevice?.uuid ?: ""
                MultiUserMgr.getInstance().speakIfAllowed(deviceUUID) {
                    // Starting to talk also turns listening on, and only if speakIfAllowed runs
                    // the block. Stopping to talk below turns both off together.
                    playHandler?.setTalking(true)
                    playHandler?.setListening(true)
                }
            } else {
                playHandler?.setTalking(false)
                playHandler?.setListening(false)
            }
        }
    }

    private fun onPlayClick() {
        val isPaused = pausedData.value ?: false

        // When pausedData is false this only pauses. When it is true, the online status is
        // checked before unpausing.
        if (!isPaused) {
            playHandler?.setPaused(true)
        } else {
            // With no last device the tap is ignored and playback stays paused.
            val device = playHandler?.viewModel?.lastDevice ?: return
            val deviceId = device.uuid
            // The status request runs on the IO dispatcher. The handler calls switch back to Main
            // through withContext.
            MainScope().launch(Dispatchers.IO) {
                val responseBean = DeviceDataRepo.getOnlineStatus(deviceId)
                when (responseBean.errorCode) {
                    0 -> {
                        val info = responseBean.errorInfo
                        // Only non-null cipherKey and tutkUid values overwrite the profile; the
                        // whole profile is then passed to updateDeviceProfile.
                        if (info != null) {
                            // 更新设备档案
                            device.deviceProfile.apply {
                                info.cipherKey?.let { cipherKey = it }
                                info.tutkUid?.let { tutkUid = it }
                                DeviceDataRepo.updateDeviceProfile(this)
                            }
                        }
                        withContext(Dispatchers.Main) {
                            // While the camera is connected, unpausing goes through
                            // previewIfAllowed. Otherwise it unpauses directly.
                            if (CameraManager.getInstance().isConnected) {
                                MultiUserMgr.getInstance().previewIfAllowed(deviceId) {
                                    playHandler?.setPaused(false)
                                }
                            } else {
                                playHandler?.setPaused(false)
                            }
                        }
                    }

                    // This code shows the no-permission message and posts to the "refresh_devices"
                    // bus. Any other error code leaves playback paused with no message.
                    340224 -> {
                        StringResIds.common_no_permission.showRes()
                        LiveEventBus.get<Any>("refresh_devices").postOrderly(null)
                    }
                }
            }
        }
    }

    private fun onPreviewClick() {
        NetworkChecker.runIfNetworkAvailable {
            // Runs only when NetworkChecker reports a network. It re-reads the device by id so the
            // next page gets the stored copy, and it stops silently if the query returns null.
            val device = playHandler?.viewModel?.lastDevice ?: return@runIfNetworkAvailable
            
            MainScope().launch {
                val deviceNew = DeviceDataRepo.queryDeviceById(device.id) ?: return@launch
                // With no bound DevData the page receives an empty JSON string.
                val json = devData?.let { Gson().toJson(it) } ?: ""
                
                if (CameraManager.getInstance().isConnected) {
                    MultiUserMgr.getInstance().previewIfAllowed(deviceNew.uuid) {
                        startPreview(deviceNew, json)
                    }
                } else {
                    startPreview(deviceNew, json)
                }
            }
        }
    }

    /**
     * 没有 handler 时返回 true
     */
    fun isPaused(): Boolean {
        // Returns the handler's isPaused flag, not pausedData; with no handler set it reports
        // true.
        return playHandler?.isPaused ?: true
    }

    private fun runIfMonitorReady(action: () -> Unit) {
        // A null handler or a null monitorReady counts as not ready and shows the wait message.
        if (playHandler?.monitorReady == true) {
            action()
        } else {
            StringIds.plz_do_it_after_monitor_is_ready.showRes()
        }
    }

    private fun loadBlurredBackground(view: ImageView) {
        // Loads the snapshot file keyed by the device uuid (empty when there is no device),
        // blurred with radius 25 and sampling 1.0. The pause placeholder shows while it loads, and
        // the image fades in over 300 ms.
        view.context.imageLoader.enqueue(
            ImageRequest.Builder(view.context)
                .data(File(StoragePaths2.pauseSnapshotPath(flag = playHandler?.viewModel?.lastDevice?.uuid ?: "")))
                .target(view)
                .crossfade(300)
                .transformations(BlurTransformation(getContext(), 25f, 1.0f))
                .placeholder(DrawableIds.pic_device_pause_bg)
                .build()
        )
    }

    fun pausePlayback() {
        playHandler?.setPaused(true)
    }

    /**
     * 查询 P2P 连接数
     */
    private fun queryP2PNum() {
        // Sends the client id to the connected camera. The job below is a three-second fallback:
        // if no P2P count reply cancels it first, playback connects anyway.
        CameraManager.getInstance().camera.sendClientId(
            0,
            MqttMgr.clientId
        )
        // Cancelling the previous job first keeps repeated connect events from stacking several
        // fallback timers.
        p2pCheckJob?.cancel()
        p2pCheckJob = MainScope().launch(Dispatchers.IO) {
            delay(3000)
            executeMain {
                playHandler?.connectPlayback()
            }
        }
    }

    /**
     * 重置状态
     */
    fun resetStates() {
        // Does nothing unless a handler with a last device is present. pausedData is set to true
        // and the handler is paused in the same step.
        playHandler?.let { handler ->
            handler.viewModel?.lastDevice?.let { device ->
                voiceSwitchData.value = false
                // cameraSwitchData is not touched here, so the camera icon keeps its last known
                // state after a reset.
                speakSwitchData.value = false
                onlineData.value = device.isOnline
                pausedData.value = true
                playHandler?.setPaused(true)
            }
        }
    }

    /**
     * 绑定设备数据
     */
    fun bindDevice(devData: DevData, device: Device) {
        this.devData = devData
        devData.cameraSwitch?.let { cameraSwitch ->
            cameraSwitchData.value = cameraSwitch.isSwitchOn()
        }

        // Resolution 0 gives the mask a 16:9 ratio, and any other value gives 3:4. For example,
        // resolution 1 or 2 both give 3:4.
        val resolution = device.resolution
        val lp = ConstraintSet()
        lp.clone(binding.root)
        lp.setDimensionRatio(
            ViewIds.iv_mask,
            (resolution == 0).choose("h,16:9", "h,3:4")
        )
        lp.applyTo(binding.root)
    }

    /**
     * 注册 P2P 监听器
     */
    fun registerListener() {
        // Called each time playState becomes CLOSE. The three callbacks handle the P2P count
        // reply, speed updates and connection state changes.
        CameraManager.getInstance().setListeners(
            onP2pNumRsp = { p2pNumRsp ->
                p2pCheckJob?.cancel()
                p2pCheckJob = null
                if (p2pNumRsp.checkLiveAllowed()) {
                    // A reply cancels the fallback timer before deciding. If checkLiveAllowed
                    // passes, playback connects; otherwise it is paused.
                    playHandler?.connectPlayback()
                } else {
                    playHandler?.setPaused(true)
                }
            },
            onTransferSpeed = { speedInfo ->
                binding.tvNetworkSpeed.visibility = View.VISIBLE
                binding.tvNetworkSpeed.text = speedInfo.speedStr
            },
            onMsgRsp = { topic, state ->
                when (state) {
                    // Only these states are handled. Any other value is ignored.
                    KYCamera.KY_STATE_CONNECTED -> {
                        // A successful connection starts the P2P count query and its three-second
                        // fallback timer.
                        queryP2PNum()
                    }

                    KYCamera.KY_STATE_DISCONNECTED, KYCamera.KY_STATE_WRONG_PASSWORD, KYCamera.KY_STATE_TIMEOUT,
                    KYCamera.KY_STATE_CONNECT_FAILED, KYCamera.KY_STATE_UNKNOWN_LICENSE,
                    KYCamera.KY_STATE_DEVICE_MAX_SESSION, KYCamera.KY_STATE_POOR_NETWORKSIGNAL -> {
                        // Each listed failure state shows the retry message and pauses on the main
                        // thread, which also removes these listeners through playState.
                        executeMain {
                            StringIds.device_connect_fail_plz_retry.showRes()
                            pausePlayback()
                        }
                    }
                }
            }
        )
        // Set after setListeners so that hideNetworkSpeed knows listeners exist to clear.
        p2pConnected = true
    }

    /**
     * 打开预览页面
     */
    private fun startPreview(deviceNew: Device, json: String) {
        getContext().startIntent(
            if (deviceNew.resolution == 1) {
                PageRouter.DeviceRoutes.deviceData(deviceNew, json)
            } else {
                PageRouter.DeviceRoutes.deviceInfo(deviceNew, json)
            }
        )
    }

    /**
     * 更新摄像头开关状态
     */
    fun updateCameraSwitch(devUpdateData: DevUpdateData) {
        // A null cameraSwitch leaves the current value unchanged. A non-null value is converted
        // with toInt before the isSwitchOn check.
        devUpdateData.cameraSwitch?.let { cameraSwitch ->
            cameraSwitchData.value = cameraSwitch.toInt().isSwitchOn()
        }
    }

    /**
     * 隐藏网络速度
     */
    fun hideNetworkSpeed() {
        // Also cancels any pending fallback timer, so a paused or offline tile never triggers
        // connectPlayback later.
        binding.tvNetworkSpeed.visibility = View.GONE
        p2pCheckJob?.cancel()
        p2pCheckJob = null
        if (p2pConnected) {
            CameraManager.getInstance().clearListeners()
            p2pConnected = false
        }
    }

    private fun showOfflineTips() {
        StringIds.device_offline_tips.showRes()
    }

    private fun openOfflineUrl() {
        // Opens the device-offline help page, taking its address from a string resource, through
        // the web-page route.
        val offlineUrl = getContext().getString(StringResIds.common_device_offline_url)
        getContext().startIntent(PageRouter.openWebPage(offlineUrl))
    }

    private fun showCloudStorageTip() {
        showText("跳转云存储")
    }
}
