/*
 * Shows the control overlay for camera playback, in one of two layouts chosen by the horizontal
 * flag, and routes its buttons and state to a CameraPlaybackController3To4View and that
 * controller's view model. The constructor inflates the layout and looks up the child views. Each
 * attach to a window observes the view model's LiveData, once per lifecycle owner, and resets the
 * click listeners. bindDeviceInfo is called separately to hook camera speed and debug callbacks.
 * Window status changes from the ChildWindow interface decide whether the overlay is shown at all.
 */
package tellaTra

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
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
import app.video.controller.updateOrientationDelayed
import app.video.state.PlaybackSpeed
import app.video.controller.WindowStatus
import com.beltetix.cpp.databinding.LayoutCameraPlaybackHorOsdBinding
import com.beltetix.cpp.databinding.LayoutCameraPlaybackOsd3To4Binding
import com.beltetix.cpp.device.preview.play.playback.extra.CameraPlaybackController3To4View
import common.ui.showRes
import device.ui.setProductName
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The lint warning is suppressed because the only constructor takes a flag and a controller, so
 * this view can be created only in code and never inflated from XML.
 */
@SuppressLint("ViewConstructor")
class PlaybackOsdView(
    context: Context,
    private val horizontal: Boolean,
    private val controller: CameraPlaybackController3To4View)
    : FrameLayout(context, null, 0), ChildWindow {

    /**
     * These references are filled by findViewById in initView and stay null when the inflated
     * layout has no view with that id, so every use goes through a safe call.
     */
    private var deviceNameView: TextView? = null
    private var voiceSwitchView: ImageView? = null
    private var takePhotoView: ImageView? = null
    private var recordVideoView: ImageView? = null
    private var fullScreenView: ImageView? = null
    private var horBackView: ImageView? = null
    private var networkSpeedView: TextView? = null
    private var deviceMarketNameView: TextView? = null
    private var debugInfoView: TextView? = null

    /**
     * Stays null for the first six seconds after construction, so low-frame checks from
     * bindDeviceInfo are skipped until then.
     */
    private var tipsController: LowFrameJudge? = null

    init {
        // Both bindings attach the inflated layout to this FrameLayout, which is why initView can
        // find the controls on this view itself.
        if (horizontal) {
            LayoutCameraPlaybackHorOsdBinding.inflate(
                LayoutInflater.from(context),
                this, true)
        } else {
            LayoutCameraPlaybackOsd3To4Binding.inflate(
                LayoutInflater.from(context),
                this, true)
        }

        // Must run after inflation, because the lookups only find views once the layout is
        // attached.
        initView()
    }

    private fun initView() {
        voiceSwitchView = findViewById(ViewIds.iv_voice_switch)

        takePhotoView = findViewById(ViewIds.iv_camera_take)
        recordVideoView = findViewById(ViewIds.iv_record_video)
        fullScreenView = findViewById(ViewIds.iv_horizontal_screen)
        horBackView = findViewById(ViewIds.iv_hor_back)
        deviceNameView = findViewById(ViewIds.tv_device_name)
        playbackSpeedView = findViewById(ViewIds.iv_playback_speed)

        deviceMarketNameView = findViewById(ViewIds.tv_device_market_name)
        networkSpeedView = findViewById(ViewIds.tv_network_speed)
        debugInfoView = findViewById(ViewIds.tv_debug_info)
        menuLayout = findViewById<ConstraintLayout>(ViewIds.cl_menu_layout)
        menuLayout?.setOnClickListener {
            // Consumes clicks on the menu area
        }

        // With no device, the product name is left unset and the nickname text becomes null.
        controller.viewModel.getDevice()?.let { device ->
            deviceMarketNameView?.setProductName(device)
        }

        deviceNameView?.text = controller.viewModel.getDevice()?.nickname

        // The delay runs on the main thread, so tipsController is written on the same thread that
        // later reads it in the speed callback.
        MainScope().launch {
            delay(6000L)
            tipsController = LowFrameJudge()
        }
    }

    private var menuLayout: ConstraintLayout? = null

    private var playbackSpeedView: ImageView? = null

    private var observedOwner: LifecycleOwner? = null

    /**
     * Observers are added only when the view tree's lifecycle owner differs from the one last
     * used, so detaching and reattaching under the same owner does not stack duplicate observers.
     * If no owner is found, nothing is observed, but the click listeners below are still set.
     */
    private fun observeViewModel() {
        findViewTreeLifecycleOwner()?.takeIf { it !== observedOwner }?.let {
            observedOwner = it
            // Each speed emission is forwarded to the controller as its value before the icon is
            // updated.
            controller.viewModel.playbackStateLiveData.observe(it) { playbackSpeed ->
                controller.setSpeedinessPlay(playbackSpeed.value)
                playbackSpeedView?.apply {
                    // choose picks between the horizontal icon set and the other set by the
                    // horizontal flag, and any speed other than slow, normal or fast falls back to
                    // the normal icon in either set.
                    setImageResource(horizontal.choose(
                        when (playbackSpeed) {
                            PlaybackSpeed.SLOW -> {
                                DrawableIds.ic_hor_playback_speed_slow
                            }
                            PlaybackSpeed.NORMAL -> {
                                DrawableIds.ic_hor_playback_speed_normal
                            }
                            PlaybackSpeed.FAST -> {
                                DrawableIds.ic_hor_playback_speed_fast
                            }
                            else -> {
                                DrawableIds.ic_hor_playback_speed_normal
                            }
                        },
                        when (playbackSpeed) {
                            PlaybackSpeed.SLOW -> {
                                DrawableIds.ic_playback_speed_slow
                            }
                            PlaybackSpeed.NORMAL -> {
                                DrawableIds.ic_playback_speed_normal
                            }
                            PlaybackSpeed.FAST -> {
                                DrawableIds.ic_playback_speed_fast
                            }
                            else -> {
                                DrawableIds.ic_playback_speed_normal
                            }
                        }
                    ))
                }
            }

            // A null value selects the closed voice icon.
            controller.viewModel.soundEnabledLiveData.observe(it) { soundOn ->
                val voiceResId = (soundOn == true).choose(
                    DrawableIds.ic_device_voice_open_3_to_4,
                    DrawableIds.ic_device_voice_close_3_to_4)

                // LiveData hands the current value to a new observer, so this command is also sent
                // each time observers are registered, not only when the sound setting changes.
                CameraManager.instance.camera.sendPlaybackControl(
                    soundOn!!.choose(33, 34))

                voiceSwitchView?.setImageResource(
                    voiceResId
                )
            }

            // Both null and false show the closed record icon.
            controller.viewModel.recordVideoStateLiveData.observe(it) { recordState ->
                recordVideoView?.setImageResource(
                    if (recordState == true)
                        DrawableIds.ic_camera_record_open_black
                    else
                        DrawableIds.ic_camera_record_close_black
                )
            }
        }

        // Each action below is wrapped in runWhenReady, so the controller decides when it runs.
        voiceSwitchView?.setOnClickListener {
            controller.runWhenReady {
                controller.viewModel.setSoundEnabled()
            }
        }
        takePhotoView?.setOnClickListener {
            controller.runWhenReady {
                // The view must be created with a FragmentActivity context, or this cast throws a
                // ClassCastException on click.
                val activity = context as FragmentActivity
                if (!activity.hasPermissions(PermissionGroup.Storage.permissions)) {
                    controller.viewModel.setRecordingVideo(true)
                }
                // The snapshot is taken only once location permission is granted, and a denial
                // shows a failure tip instead.
                PermissionUtils.requestLocationPermission(activity, onGranted = {
                    controller.viewModel.takePhoto {
                        controller.takeSnapshot(it)
                    }
                }, onDenied = {
                    StringIds.tips_take_photo_fail_grant_permission.showRes()
                })
            }
        }
        recordVideoView?.setOnClickListener {
            controller.runWhenReady {
                val activity = context as FragmentActivity
                if (!activity.hasPermissions(PermissionGroup.Storage.permissions)) {
                    controller.viewModel.setRecordingVideo(true)
                }
                // startRecord always goes through switchRecordVideoEnable, and
                // controller.startRecording gets the start flag and path from its callback.
                PermissionUtils.requestLocationPermission(activity, onGranted = {
                    fun startRecord() {
                        controller.viewModel.switchRecordVideoEnable { start, path ->
                            controller.startRecording(start, path.orEmpty())
                        }
                    }

                    val isRecording = controller.viewModel.recordVideoStateLiveData.value
                    if (isRecording == true) {
                        // While recording, a tap below 3 on the current duration only shows the
                        // minimum-duration tip and recording goes on. For example, 2 shows the
                        // tip, while 5 calls startRecord, which toggles recording through the view
                        // model.
                        if (controller.getCurrentDuration() < 3) {
                            StringIds.recoding_min_duration_tips.showRes()
                        } else {
                            startRecord()
                        }
                    } else {
                        // When the state is false or null, recording is started directly with no
                        // duration check.
                        startRecord()
                    }

                }, onDenied = {
                    StringIds.tips_record_fail_grant_permission.showRes()
                })
            }
        }
        playbackSpeedView?.setOnClickListener {
            StringIds.tips_payback_no_support_speed.showRes()
        }

        // Both the full-screen button and the back button call the same orientation restore on the
        // controller.
        fullScreenView?.setOnClickListener {
            controller.restoreWindowOrientation()
        }

        horBackView?.setOnClickListener {
            controller.restoreWindowOrientation()
        }

    }

    /**
     * Registers camera listeners. Transfer-speed reports update the speed text and, in the
     * non-horizontal layout only, pass the frame rate to the low-frame judge once it exists. The
     * debug listener is added only if debug mode is on at the time of this call, and the first
     * debug message makes the debug text visible.
     */
    fun bindDeviceInfo() {

        CameraManager.apply {
            instance.setListeners(
                onTransferSpeed = {
                    networkSpeedView?.text = it.speedStr
                    if (!horizontal){
                        tipsController?.judgeLowFrame(it.videoFPS)
                    }
                }
            )

            if (CommonPrefs.instance.isVideoDebugMode) {
                instance.setListeners(
                    onDebugInfo = {
                        debugInfoView?.let { debugInfoView ->
                            debugInfoView.visibility = View.VISIBLE
                            debugInfoView.text = it
                        }
                    }
                )
            }
        }
    }

    override fun getView() = this

    /**
     * The horizontal overlay is shown only in full screen, and entering full screen unlocks the
     * controller. The other overlay does the reverse: it is shown and unlocks the controller in
     * the normal state, and is hidden in full screen.
     */
    override fun onWindowStatusChanged(windowStatus: WindowStatus) {
        if (horizontal) {
            // Because this when is used as a value with no else branch, it must cover every
            // WindowStatus, so a new status fails to compile until it is handled here.
            val isVisible = when (windowStatus) {
                WindowStatus.STATUE_NORMAL -> {
                    false
                }
                WindowStatus.STATUE_FULL_SCREEN -> {
                    controller.setLock(false)
                    true
                }
            }
            visibility = if (isVisible) View.VISIBLE else View.GONE
        } else {
            when (windowStatus) {
                WindowStatus.STATUE_NORMAL -> {
                    visibility = View.VISIBLE
                    controller.setLock(false)
                }
                WindowStatus.STATUE_FULL_SCREEN -> {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only the network speed text and the voice switch are toggled. Other controls keep their
     * visibility.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        networkSpeedView?.visibility = if (visible) View.VISIBLE else View.GONE
        voiceSwitchView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Click listeners are set on every attach, observers once per lifecycle owner, after super
        // has attached the view tree.
        observeViewModel()

        // Runs after the observers and listeners have been set for this attach.
        controller.updateOrientationDelayed()
    }
}
