/*
 * Builds the camera playback on-screen overlay in either a landscape or a portrait layout, sends
 * its button clicks to the controller's view model, and turns view model LiveData into icon
 * changes. Views are inflated and looked up at construction. LiveData observers and click
 * listeners are attached in onAttachedToWindow, once a lifecycle owner can be found. Network speed
 * and debug text appear only after observeCameraState is called, which this class never does
 * itself. The ChildWindow callbacks show the landscape overlay only in full screen and the
 * portrait overlay only in normal mode, and set the controller lock as they switch.
 */
package app.camera.playback

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.camera.CameraManager
import app.permission.hasPermissions
import app.preferences.CommonPrefs
import app.protocol.choose
import app.protocol.sendPlaybackControl
import app.res.DrawableIds
import app.res.StringIds
import app.res.ViewIds
import app.util.PermissionGroup
import app.util.PermissionUtils
import app.util2.LowFrameJudge
import app.video.controller.ChildWindow
import app.video.state.PlaybackSpeed
import app.video.controller.WindowStatus
import common.ui.showRes
import com.beltetix.cpp.databinding.LayoutCameraPlaybackHorOsdBinding
import com.beltetix.cpp.databinding.LayoutCameraPlaybackOsdBinding
import com.beltetix.cpp.device.preview.play.playback.CameraPlaybackControllerView
import device.ui.setProductName
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * isHorizontal is fixed for the life of the view and selects both the inflated layout and every
 * icon set.
 */
@SuppressLint("ViewConstructor")
internal class CameraPlaybackOsdView constructor(
    context: Context,
    private val isHorizontal: Boolean,
    private val controller: CameraPlaybackControllerView) :
    FrameLayout(context, null, 0), ChildWindow {

    /**
     * findViewById returns null when an id is missing from the inflated layout, so each view is
     * nullable and every later use goes through ?. and is skipped for absent views.
     */
    private var voiceSwitch: ImageView? = null
    private var cameraTakeButton: ImageView? = null
    private var recordVideoButton: ImageView? = null
    private var horizontalScreenButton: ImageView? = null
    private var horizontalBackButton: ImageView? = null
    private var deviceNameView: TextView? = null
    private var playbackSpeedView: ImageView? = null
    private var deviceMarketNameView: TextView? = null
    private var networkSpeedView: TextView? = null
    private var debugInfoView: TextView? = null

    /**
     * Stays null for the first six seconds, so fps samples that arrive before then are dropped by
     * the ?. call in observeCameraState.
     */
    private var lowFrameJudge: LowFrameJudge? = null

    /**
     * Remembers the owner already observed, so that re-attaching under the same owner does not
     * register the LiveData observers twice.
     */
    private var observedOwner: LifecycleOwner? = null

    init {
        initViews()
    }

    private fun initViews() {
        if (isHorizontal) {
            // Attaching to this FrameLayout makes the inflated views its children, which is what
            // lets the findViewById calls below find them.
            LayoutCameraPlaybackHorOsdBinding.inflate(LayoutInflater.from(context), this, /* attachToParent */ true)
        } else {
            LayoutCameraPlaybackOsdBinding.inflate(LayoutInflater.from(context), this, /* attachToParent */ true)
        }

        voiceSwitch = findViewById(ViewIds.iv_voice_switch)
        cameraTakeButton = findViewById(ViewIds.iv_camera_take)
        recordVideoButton = findViewById(ViewIds.iv_record_video)
        horizontalScreenButton = findViewById(ViewIds.iv_horizontal_screen)
        horizontalBackButton = findViewById(ViewIds.iv_hor_back)
        deviceNameView = findViewById(ViewIds.tv_device_name)
        playbackSpeedView = findViewById(ViewIds.iv_playback_speed)
        deviceMarketNameView = findViewById(ViewIds.tv_device_market_name)
        networkSpeedView = findViewById(ViewIds.tv_network_speed)
        debugInfoView = findViewById(ViewIds.tv_debug_info)

        // 设置设备型号名称
        controller.viewModel.getDevice()?.let { deviceMarketNameView?.setProductName(it) }
        // 设置设备名称
        deviceNameView?.setText(controller.viewModel.getDevice()?.nickname)

        // 延迟6秒后创建低帧率判断器
        MainScope().launch {
            // 6000 ms, measured from construction rather than from attachment.
            delay(6000)
            lowFrameJudge = LowFrameJudge()
        }
    }

    private fun observeViewModel() {
        // With an owner equal to observedOwner, no new observers are added; a different owner gets
        // a fresh set, and LiveData removes observers when their owner is destroyed.
        findViewTreeLifecycleOwner()?.takeIf { it !== observedOwner }?.run {
            observedOwner = this
            // 监听状态变化
            controller.viewModel.playbackStateLiveData.observe(this) {
                // Sends the speed value to the controller before the icon changes, on every
                // emission, including the one delivered when observation starts.
                controller.setSpeedinessPlay(it.value)
                playbackSpeedView?.apply {
                    val ic_hor_playback_speed = when(it) {
                        PlaybackSpeed.SLOW -> DrawableIds.ic_hor_playback_speed_slow
                        PlaybackSpeed.FAST -> DrawableIds.ic_hor_playback_speed_fast
                        else               -> DrawableIds.ic_hor_playback_speed_normal
                    }
                    val ic_playback_speed = when (it) {
                        PlaybackSpeed.SLOW -> DrawableIds.ic_playback_speed_slow
                        PlaybackSpeed.FAST -> DrawableIds.ic_playback_speed_fast
                        else               -> DrawableIds.ic_playback_speed_normal
                    }
                    setImageResource(choose(isHorizontal, ic_hor_playback_speed, ic_playback_speed))
                }
            }
            controller.viewModel.soundEnabledLiveData.observe(this) {
                val voiceIconRes = if (it == true) {
                    choose(isHorizontal, DrawableIds.ic_hor_voice_open, DrawableIds.ic_device_voice_open)
                } else {
                    choose(isHorizontal, DrawableIds.ic_hor_voice_close, DrawableIds.ic_device_voice_close)
                }
                // 设置设备声音
                val cam = CameraManager.instance.camera
                // Sends 33 when sound is on and 34 when it is off on every emission, so the first
                // delivery after attach also sends a command.
                cam.sendPlaybackControl(choose(it!!, 33, 34))
                this@CameraPlaybackOsdView.voiceSwitch?.setImageResource(voiceIconRes)
            }
            controller.viewModel.recordVideoStateLiveData.observe(this) {
                // The open icon is the same in both orientations; only the closed icon depends on
                // isHorizontal.
                val recordVideoIconRes = if (it == true) {
                    DrawableIds.ic_camera_record_open
                } else {
                    if (isHorizontal) DrawableIds.ic_hor_camera_record_close else DrawableIds.ic_camera_record_close
                }
                recordVideoButton?.setImageResource(recordVideoIconRes)
            }
        }

        // setOnClickListener replaces the previous listener, so running this again on re-attach
        // does not stack click handlers.
        voiceSwitch?.setOnClickListener {
            controller.runWhenReady { controller.viewModel.setSoundEnabled() }
        }

        cameraTakeButton?.setOnClickListener {
            controller.runWhenReady {
                // The context must be a FragmentActivity, or this cast throws ClassCastException.
                val activity = context as FragmentActivity
                val hasStoragePermissions = activity.hasPermissions(PermissionGroup.Storage.permissions)
                // 未授予存储权限时先通知 ViewModel
                if (!hasStoragePermissions) {
                    // Calls setRecordingVideo(true) on the view model before the permission
                    // request, and only when storage permission is not yet granted.
                    controller.viewModel.setRecordingVideo(true)
                }
                PermissionUtils.requestStoragePermission(activity, onGranted = {
                    controller.viewModel.takePhoto {
                        controller.takeSnapshot(it)
                    }
                }, onDenied = {
                    StringIds.tips_take_photo_fail_grant_permission.showRes()
                })

            }
        }
        recordVideoButton?.setOnClickListener {
            controller.runWhenReady {
                val activity = context as FragmentActivity
                val hasStoragePermissions = activity.hasPermissions(PermissionGroup.Storage.permissions)
                // 未授予存储权限时先通知 ViewModel
                if (!hasStoragePermissions) {
                    controller.viewModel.setRecordingVideo(true)
                }
                PermissionUtils.requestStoragePermission(activity, onGranted = {
                    val recordVideo = controller.viewModel.recordVideoStateLiveData.value ?: false
                    if (!recordVideo) {
                        toggleRecording()
                    } else {
                        // 停止录像前判断录像时长，不足3时只提示
                        if( controller.getCurrentDuration() < 3) {
                            StringIds.recoding_min_duration_tips.showRes()
                        } else {
                            toggleRecording()
                        }
                    }
                }, onDenied = {
                    StringIds.tips_record_fail_grant_permission.showRes()
                })
            }
        }

        playbackSpeedView?.setOnClickListener {
            // Tapping shows a tip only; the speed icon changes through playbackStateLiveData, not
            // through this button.
            StringIds.tips_payback_no_support_speed.showRes()
        }

        horizontalScreenButton?.setOnClickListener {
            // Both buttons run the same controller call.
            controller.restoreWindowOrientation()
        }
        horizontalBackButton?.setOnClickListener {
            controller.restoreWindowOrientation()
        }
    }

    private fun toggleRecording() {
        // The callback gets a start flag and a nullable path; a null path is passed to
        // startRecording as an empty string.
        controller.viewModel.switchRecordVideoEnable { start, path ->
            controller.startRecording(start, path.orEmpty())
        }
    }

    fun observeCameraState() {
        // 监听网络状态信息
        CameraManager.instance.setListeners(onTransferSpeed = {
            // 显示网速状态及处理
            networkSpeedView?.visibility = View.VISIBLE
            networkSpeedView?.text = it.speedStr
            if (!isHorizontal) {
                // Frame-rate checking runs only in portrait; the landscape overlay only updates
                // the speed text.
                val videoFps = it.videoFPS
                lowFrameJudge?.judgeLowFrame(videoFps)
            }
        })

        // The flag is read once, when this method is called, so turning debug mode on later needs
        // another call before debug text appears.
        if (CommonPrefs.instance.isVideoDebugMode) { // 待开发者模式打开后再监听此信息
            CameraManager.instance.setListeners(onDebugInfo = {
                debugInfoView?.apply {
                    visibility = View.VISIBLE
                    text = it
                }
            })
        }
    }

    override fun getView(): View {
        return this
    }

    override fun onWindowStatusChanged(windowStatus: WindowStatus) {
        if (isHorizontal) {
            // The when is exhaustive over both statuses and serves as the value assigned to
            // isVisible.
            isVisible =  when (windowStatus) {
                WindowStatus.STATUE_NORMAL -> false
                WindowStatus.STATUE_FULL_SCREEN -> {
                    // Landscape full screen unlocks the controller, while portrait normal mode
                    // locks it.
                    controller.setLock(false)
                    true
                }
            }
        } else {
            when (windowStatus) {
                WindowStatus.STATUE_NORMAL -> {
                    isVisible = true
                    controller.setLock(true)
                }
                WindowStatus.STATUE_FULL_SCREEN -> isVisible = false
            }
        }
    }

    /**
     * Only the landscape overlay follows these requests; the portrait overlay's visibility depends
     * on window status alone.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (isHorizontal) {
            isVisible = visible
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
       // findViewTreeLifecycleOwner needs the view to be in an attached tree, which is why
       // observation starts here rather than in init.
       observeViewModel()
    }
}
