/*
 * Shows an on-screen overlay for a live camera preview, inflated from a landscape or a portrait
 * layout. It mirrors mic, talk, record and quality state from the controller's view model, and
 * turns button taps into view-model calls, permission requests and an MQTT remote-capture command.
 * Each touch goes first to a multi-touch scale detector and, only while no pinch is running, to a
 * single-finger GestureDetector. Pinch zooms the videoMonitor between minScale and maxScale, and
 * scroll pans it inside contentBounds; both share currentScale, pivot and panOffset, and
 * translation is always panOffset minus pivot. The secondary constructor sets the lateinit
 * controller and viewModel, which initView and the attach-time bindViewModels both read.
 */
package camera.controls

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.beltetix.cpp.databinding.LayoutCameraHorOsdBinding
import com.beltetix.cpp.databinding.LayoutCameraOsdBinding
import com.beltetix.cpp.device.preview.play.live.CameraLiveControllerView
import com.beltetix.cpp.device.preview.viewmodel.CameraLiveViewModel
import com.beltetix.cpp.widget.popup.VideoQualityPopup
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.SimpleCallback
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.VideoMonitor
import app.drawable.StringResIds
import app.res.DrawableIds
import app.res.StringIds
import app.res.ViewIds
import app.camera.CameraManager
import common.ui.setDebouncedClickListener
import common.ui.showText
import common.ui.showRes
import app.gesture.MultiTouchScaleDetector
import app.common.VLog
import app.mqtt.CommandType
import app.mqtt.MqttMgr
import app.permission.hasPermission
import app.permission.hasPermissions
import app.player.ui.VideoQuality
import app.video.controller.WindowStatus
import app.popup.LoadingDialogHelper
import app.preferences.CommonPrefs
import device.ui.setProductName
import app.util.PermissionGroup
import app.util.PermissionUtils
import app.util2.LowFrameJudge
import app.video.controller.ChildWindow
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min

class CameraLiveOsdView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    ChildWindow,
    MultiTouchScaleDetector.ScaleListener,
    GestureDetector.OnGestureListener {

    /**
     * Stays null until the delayed coroutine in initView assigns it 6000 ms later. Until then,
     * observeDebugInfo skips every frame-rate check because of the null-safe apply.
     */
    private var lowFrameJudge: LowFrameJudge? = null

    private val mqttMgr by lazy {
        MqttMgr.instance
    }
    /**
     * Lazy, non-cancelable loading dialog used only by takePhotoFlow. It is dismissed when the
     * capture result arrives, or in onDetachedFromWindow while the capture job is still active.
     */
    private val loadingMgr by lazy {
        LoadingDialogHelper.create(
            context,
            context.getString(StringIds.tips_download_captured_pic),
            cancelable = false
        )
    }

    /**
     * Looked up by id in initView. findViewById returns null when the inflated layout lacks an id,
     * so every use of these views is null-safe and each layout may omit some of them.
     */
    private var tvDeviceName: TextView? = null
    private var tvDeviceMarketName: TextView? = null
    private var ivVoiceSwitch: ImageView? = null
    private var ivCameraTake: ImageView? = null
    private var ivSpeakSwitch: ImageView? = null
    private var ivRecordVideo: ImageView? = null
    private var ivHorizontalScreen: ImageView? = null
    private var ivHorBack: ImageView? = null
    private var ivHorMic: ImageView? = null
    private var tvQuality: TextView? = null
    private var tvNetworkSpeed: TextView? = null
    private var tvDebugInfo: TextView? = null
    private var llQualityContainer: ViewGroup? = null
    private var ivSolidArrow: ImageView? = null

    /**
     * Receives single-finger events only when the scale detector reports no pinch in progress (see
     * onTouchEvent), and reports them to this view's OnGestureListener methods.
     */
    private val gestureDetector by lazy {
        GestureDetector(context, this)
    }

    private val scaleGestureDetector by lazy {
        MultiTouchScaleDetector(context, this)
    }
    private val maxScale = 2f // 最大缩放倍数
    private val minScale = 1f // 最小缩放倍数
    /**
     * Always kept within minScale..maxScale by the clamp in onScale; values above 1 enable panning
     * in onScroll and onScaleEnd.
     */
    private var currentScale = 1f // 当前缩放倍数
    /**
     * Reset to all zeros when the scale is 1 or less. Otherwise onScale sets it to a box centred
     * on pivot, sized width*(scale-1) by height*(scale-1), and panOffset is clamped into it.
     */
    private val contentBounds = Rect(0, 0, 0, 0) // 用于存放视图内容的边界
    /**
     * Uses the same coordinates as pivot, so panOffset equal to pivot means zero translation of
     * the video.
     */
    private val panOffset = Point(0, 0) // 用于拖动的偏移量
    private val pivot = Point(0, 0) // 用于缩放的轴点

    private var videoMonitor: VideoMonitor? = null
    private var kyCamera: KYCamera? = null
    private lateinit var controller: CameraLiveControllerView
    private var isLandscape: Boolean = false
    /**
     * Coroutine that runs the remote capture; onDetachedFromWindow cancels it and clears it to
     * null.
     */
    private var captureJob: Job? = null
    /**
     * Owner the LiveData observers were last registered with; comparing against it stops a
     * re-attach to the same owner from adding duplicate observers.
     */
    private var observedOwner: LifecycleOwner? = null
    private lateinit var viewModel: CameraLiveViewModel

    /**
     * The binding inflates with attachToRoot true, so the child views exist inside this
     * FrameLayout before initView searches them by id and reads controller.viewModel.
     */
    constructor(
        context: Context,
        videoMonitor: VideoMonitor?,
        kyCamera: KYCamera?,
        landscape: Boolean,
        controller: CameraLiveControllerView,
        viewModel: CameraLiveViewModel
    ) : this(context) {
        this.videoMonitor = videoMonitor
        this.kyCamera = kyCamera
        this.controller = controller
        this.isLandscape = landscape
        this.viewModel = viewModel
        if (landscape) {
            LayoutCameraHorOsdBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            )
        } else {
            LayoutCameraOsdBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            )
        }
        this.initView()
    }

    /**
     * Runs on every attach from onAttachedToWindow. Setting the listeners again replaces the
     * previous ones rather than stacking them.
     */
    private fun bindViewModels() {
        // Read once per attach, so the photo tap uses the uuid held at attach time; it falls back
        // to an empty string when device or uuid is null.
        val deviceUuid = controller.viewModel.device?.uuid ?: ""

        // Observers are registered only when a lifecycle owner is found, and once per owner, since each
        // attach binds again. The click listeners below are set either way.
        val lifecycleOwner = findViewTreeLifecycleOwner()
        lifecycleOwner?.takeIf { it !== observedOwner }?.let {
            observedOwner = it
            controller.viewModel.micSwitch.observe(it) { result ->
                ivHorMic?.setImageResource(
                    if (result == true) {
                        DrawableIds.ic_device_micro_status_hor_open
                    } else {
                        DrawableIds.ic_device_micro_status_hor_close
                    }
                )
            }

            // Playback mute is always the inverse of micEnable, so enabling the mic also unmutes;
            // the icon set depends on isLandscape.
            controller.viewModel.micEnable.observe(it) { result ->
                val resId = if (result == true) {
                    if (isLandscape) DrawableIds.ic_hor_voice_open else DrawableIds.ic_device_voice_open
                } else {
                    if (isLandscape) DrawableIds.ic_hor_voice_close else DrawableIds.ic_device_voice_close
                }
                this.controller.setMute(!result)
                ivVoiceSwitch?.setImageResource(resId)
            }

            // The camera talk call is driven from this observer, so each change of talking reaches
            // KY_StartTalk; onClickSpeak only flips the value through switchTalking.
            controller.viewModel.talking.observe(it) { result ->
                val isTalking = result == true
                this.kyCamera?.KY_StartTalk(0, true, isTalking)

                val resId = if (isTalking) {
                    DrawableIds.ic_camera_microphone_open
                } else if (isLandscape) {
                    DrawableIds.ic_hor_camera_microphone_close
                } else {
                    DrawableIds.ic_camera_microphone_close
                }
                ivSpeakSwitch?.setImageResource(resId)
            }

            controller.viewModel.recordEnable.observe(it) { result ->
                val resId = if (result == true) {
                    DrawableIds.ic_camera_record_open
                } else if (isLandscape) {
                    DrawableIds.ic_hor_camera_record_close
                } else {
                    DrawableIds.ic_camera_record_close
                }
                ivRecordVideo?.setImageResource(resId)
            }

            viewModel.formatLiveData.observe(it) { value ->
                if (value != null) {
                    // just show quality text, does not set quality value to camera
                    this.setFormatValue(VideoQuality.fromValue(value))
                }
            }
        }
        // Voice, photo, speak and record taps are all deferred through controller.runWhenReady.
        // The orientation and quality taps run at once.
        this.ivVoiceSwitch?.setOnClickListener {
            this.controller.runWhenReady {
                this.onClickVoice()
            }
        }
        this.ivCameraTake?.setDebouncedClickListener(2000) {
            this.controller.runWhenReady {
                takePhotoFlow(deviceUuid)
            }
        }
        this.ivSpeakSwitch?.setOnClickListener {
            this.controller.runWhenReady {
                this.onClickSpeak()
            }
        }
        this.ivRecordVideo?.setOnClickListener {
            this.controller.runWhenReady {
                this.onClickRecord()
            }
        }
        this.ivHorizontalScreen?.setOnClickListener {
            this.controller.restoreWindowOrientation()
        }
        this.ivHorBack?.setOnClickListener {
            this.controller.restoreWindowOrientation()
        }
        this.llQualityContainer?.setOnClickListener {
            this.onClickQuality(it)
        }
    }

    /**
     * Needs the view's context to be a FragmentActivity because of the cast.
     */
    private fun takePhotoFlow(uuid: String) {
        val activity = context as FragmentActivity
        // permissionDialogPending is set to true only when storage permission is not yet held,
        // before the request is made; it is never cleared here.
        if (!activity.hasPermissions(PermissionGroup.Storage.permissions)) {
            controller.viewModel.permissionDialogPending = true
        }
        // On grant, the loading dialog and the MQTT wait use the same 30000 ms timeout. A fresh
        // MainScope sends the command on IO, then switches to Main to dismiss the dialog and read
        // the reply.
        PermissionUtils.requestStoragePermission(activity, onGranted = {
            val timeout = 30000L
            loadingMgr.showWithDelay(timeout)
            captureJob = MainScope().launch(Dispatchers.IO) {
                val data = mqttMgr.sendAndAwait(
                    uuid = uuid,
                    mqttCmd = CommandType.RemoteCapture,
                    timeoutMs = timeout
                )
                withContext(Dispatchers.Main) {
                    loadingMgr.dismiss()
                    // A null reply gives the generic failure text. Result code 0 with a "url"
                    // field hands the path to takePhoto, and 0 without a url shows nothing. Codes
                    // 300 and 301 have their own messages, and every other code falls back to the
                    // generic failure.
                    if (data == null) {
                        showText(context.getString(StringIds.tips_take_photo_fail))
                    } else {
                        when (data.resultCode) {
                            0 -> {
                                val path = data.data?.get("url")?.asString
                                if (path != null) {
                                    controller.viewModel.takePhoto(path)
                                }
                            }

                            300 -> {
                                StringIds.tips_take_photo_fail_no_sd_card.showRes()
                            }

                            301 -> {
                                StringIds.tips_take_photo_fail_frequently.showRes()
                            }

                            else ->
                                showText(context.getString(StringIds.tips_take_photo_fail))
                        }
                    }
                }
            }
        }, onDenied = {
            showText(context.getString(StringIds.tips_take_photo_fail_grant_permission))
        })
    }

    private fun onClickVoice() {
        controller.viewModel.setMicEnable()
    }

    /**
     * Follows the same permission pattern as takePhotoFlow, but for RECORD_AUDIO. Both the denied
     * and the request-denied callbacks show the same message.
     */
    private fun onClickSpeak() {
        val activity = context as FragmentActivity
        if (!activity.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            controller.viewModel.permissionDialogPending = true
        }
        PermissionUtils.requestMicrophonePermission(activity, onGranted = {
            controller.viewModel.switchTalking()
        }, onDenied = {
            showText(context.getString(StringIds.tips_microphone_fail_grant_permission))
        }, onRequestDenied = {
            showText(context.getString(StringIds.tips_microphone_fail_grant_permission))
        })
    }

    /**
     * recordEnable is read inside onGranted, so the state is checked only after the permission
     * request resolves. For example, a duration of 2 shows the minimum-duration tip and the
     * recording keeps running.
     */
    private fun onClickRecord() {
        val activity = context as FragmentActivity
        if (!activity.hasPermissions(PermissionGroup.Storage.permissions)) {
            controller.viewModel.permissionDialogPending = true
        }
        PermissionUtils.requestStoragePermission(activity, onGranted = {
            val isRecording = controller.viewModel.recordEnable.value
            if (isRecording != true) {
                this.toggleRecording()
            } else {
                // A running recording is not stopped before it reaches a currentDuration of 3. The
                // same toggleRecording call is used both to start and to stop.
                val duration = controller.getCurrentDuration()
                if (duration < 3) {
                    StringIds.recoding_min_duration_tips.showRes()
                } else {
                    this.toggleRecording()
                }
            }
        }, onDenied = {
            showText(context.getString(StringIds.tips_record_fail_grant_permission))
        })
    }

    /**
     * The view model decides whether this starts or stops recording and supplies the path; a null
     * path reaches startRecording as an empty string.
     */
    private fun toggleRecording() {
        controller.viewModel.switchRecordVideoEnable { start, path ->
            controller.startRecording(start, path.orEmpty())
        }
    }

    /**
     * Blocked while viewModel.recordEnable is true. The popup is destroyed on dismiss, so each tap
     * builds a new one; in landscape it opens below the anchor, and in portrait above it, centred
     * horizontally. The arrow icon points down while the popup shows and up after it closes.
     */
    private fun onClickQuality(view: View) {
        val isRecording = viewModel.recordEnable.value
        if (isRecording == true) {
            StringResIds.common_recording_cant_switch.showRes()
            return
        }
        val builder = XPopup.Builder(context)
            .hasShadowBg(false)
            .isDestroyOnDismiss(true)
            .atView(view)
            .offsetY(10)
            .popupPosition(if (isLandscape) PopupPosition.Bottom else PopupPosition.Top)
            .isCenterHorizontal(!isLandscape)
            .setPopupCallback(object : SimpleCallback() {
                override fun onShow(popupView: BasePopupView?) {
                    ivSolidArrow?.setImageResource(DrawableIds.ic_solid_arrow_down)
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    ivSolidArrow?.setImageResource(DrawableIds.ic_solid_arrow_up)
                }
            })
        val qualityPopup = VideoQualityPopup(context)
        qualityPopup.superAction = {
            setQualityFrom(qualityPopup, VideoQuality.SUPER)
        }
        qualityPopup.highAction = {
            setQualityFrom(qualityPopup, VideoQuality.HIGH)
        }
        qualityPopup.standardAction = {
            setQualityFrom(qualityPopup, VideoQuality.STANDARD)
        }
        builder.asCustom(qualityPopup).show()
    }

    /**
     * Applies the quality to the controller, updates the label, persists it through setFormat,
     * then closes the popup.
     */
    private fun setQualityFrom(popup: VideoQualityPopup, quality: VideoQuality) {
        this.controller.setLiveVideoQuality(quality)
        this.tvQuality?.text = viewModel.getQualityText(popup.context, quality)
        viewModel.setFormat(popup.context, quality.value)
        popup.dismiss()
    }

    /**
     * Updates only the label and never touches the camera; the formatLiveData observer uses it.
     */
    fun setFormatValue(quality: VideoQuality) {
        val qualityText = viewModel.getQualityText(context, quality)
        this.tvQuality?.text = qualityText
    }

    /**
     * Called once from the secondary constructor. The mic icon starts from device.microEnable
     * until the micSwitch observer delivers a value.
     */
    private fun initView() {
        this.tvDeviceName = findViewById(ViewIds.tv_device_name)
        this.tvDeviceMarketName = findViewById(ViewIds.tv_device_market_name)
        this.ivVoiceSwitch = findViewById(ViewIds.iv_voice_switch)
        this.ivCameraTake = findViewById(ViewIds.iv_camera_take)
        this.ivSpeakSwitch = findViewById(ViewIds.iv_speak_switch)
        this.ivRecordVideo = findViewById(ViewIds.iv_record_video)
        this.ivHorizontalScreen = findViewById(ViewIds.iv_horizontal_screen)
        this.ivHorBack = findViewById(ViewIds.iv_hor_back)
        this.ivHorMic = findViewById(ViewIds.iv_hor_mic)
        this.tvQuality = findViewById(ViewIds.tv_quality)
        this.tvNetworkSpeed = findViewById(ViewIds.tv_network_speed)
        this.tvDebugInfo = findViewById(ViewIds.tv_debug_info)
        this.llQualityContainer = findViewById(ViewIds.ll_quality_container)
        this.ivSolidArrow = findViewById(ViewIds.iv_solid_arrow)
        this.tvDeviceName?.text = controller.viewModel.device?.nickname
        this.ivHorMic?.setImageResource(if (controller.viewModel.device?.microEnable == true) {
            DrawableIds.ic_device_micro_status_hor_open
        } else {
            DrawableIds.ic_device_micro_status_hor_close
        })
        controller.viewModel.device?.let {
            this.tvDeviceMarketName?.setProductName(it)
        }
        // Posted so adjustPivot runs after layout, when width is no longer zero.
        this.post {
            adjustPivot()
        }

        MainScope().launch {
            delay(6000)
            lowFrameJudge = LowFrameJudge()
        }
    }

    /**
     * Integer arithmetic from the width alone, not the real height. For example, width 1080 gives
     * 1080/16=67, then 67*9=603, so pivot is (540, 301); panOffset is set equal to pivot, which
     * means zero translation.
     */
    private fun adjustPivot() {
        // 按16:9由宽度计算高度
        val totalHeight = width / 16 * 9
        Log.d(TAG, "width = $width, height = $totalHeight")
        // 将轴点设置在该区域的中心
        pivot.set(width / 2, totalHeight / 2)
        panOffset.set(pivot.x, pivot.y)
    }

    /**
     * The speed listener is registered on every call and always shows the speed text. Frame checks
     * run only in portrait and only once lowFrameJudge exists; when judgeOffline calls back, the
     * device uuid is posted to the "device_offline" bus. The debug-text listener is added only in
     * video debug mode.
     */
    fun observeDebugInfo() {
        CameraManager.getInstance().setListeners(
            onTransferSpeed = { speed ->
                this.tvNetworkSpeed?.visibility = VISIBLE
                this.tvNetworkSpeed?.text = speed.speedStr
                // 横屏状态不做帧率检测
                if (!this.isLandscape) {
                    val fps = speed.videoFPS
                    this.lowFrameJudge?.apply {
                        this.judgeLowFrame(fps)
                        // 判断帧率，帧率过低时判定设备离线
                        this.judgeOffline(fps) {
                            val device = this@CameraLiveOsdView.controller.viewModel.device
                            if (device?.uuid != null) {
                                VLog.info(TAG, "通过帧率判断设备离线")
                                LiveEventBus.get<String>("device_offline").post(device.uuid)
                            }
                        }
                    }
                }
            }
        )
        if (CommonPrefs.instance.isVideoDebugMode) {
            CameraManager.getInstance().setListeners(
                onDebugInfo = { info ->
                    this.tvDebugInfo?.apply {
                        visibility = VISIBLE
                        text = info
                    }
                }
            )
        }
    }

    override fun getView(): CameraLiveOsdView = this

    /**
     * Returns true for every pinch start, so onScale receives updates.
     */
    override fun onScaleBegin(detector: MultiTouchScaleDetector?): Boolean {
        return true
    }

    /**
     * Landscape overlays show only in full screen and unlock the controller there. Portrait
     * overlays show only in the normal window and lock it there. Each when covers the two
     * statuses.
     */
    override fun onWindowStatusChanged(windowStatus: WindowStatus) {
        val visible = if (this.isLandscape) {
            when (windowStatus) {
                WindowStatus.STATUE_NORMAL -> false
                WindowStatus.STATUE_FULL_SCREEN -> {
                    this.controller.setLock(false)
                    true
                }
            }
        } else {
            when (windowStatus) {
                WindowStatus.STATUE_NORMAL -> {
                    this.controller.setLock(true)
                    true
                }
                WindowStatus.STATUE_FULL_SCREEN -> false
            }
        }
        this.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Returns false without changing anything when the detector or videoMonitor is null.
     */
    override fun onScale(detector: MultiTouchScaleDetector?): Boolean {
        val scaleFactor = detector?.scaleFactor ?: return false
        val videoView = this.videoMonitor ?: return false
        Log.d(TAG, "onScale, scaleFactor = $scaleFactor")

        // 计算缩放后的倍数
        val previousScale = currentScale
        // Multiplies and then clamps the scale. For example, 1.5 times a factor of 1.6 gives 2.4,
        // which is clamped to maxScale 2.
        currentScale =
            min(max(minScale, previousScale * scaleFactor), maxScale)

        // 应用缩放
        videoView.scaleX = this.currentScale
        videoView.scaleY = this.currentScale

        val pivotX = this.pivot.x
        val pivotY = this.pivot.y

        // 当缩放倍数不大于100%，不允许滑动，重置偏移量
        if (this.currentScale <= 1f) {
            // 平移回原位
            videoView.animate()
                .translationX(0f)
                .translationY(0f)
                .start()

            this.contentBounds.set(0, 0, 0, 0)
            // 重置滑动距离
            this.panOffset.set(pivotX, pivotY)
        } else {
            // 计算内容布局的宽度和高度
            val contentWidth = (this.width * (this.currentScale - 1))
            val contentHeight = (this.height * (this.currentScale - 1))

            // 计算内容布局的边界
            this.contentBounds.set(
                (pivotX - contentWidth / 2).toInt(),
                (pivotY - contentHeight / 2).toInt(),
                (pivotX + contentWidth / 2).toInt(),
                (pivotY + contentHeight / 2).toInt()
            )
        }

        return true
    }

    /**
     * Zooming out shrinks contentBounds, so a pan anchor left outside them is moved to the nearest
     * edge and the video animates there. For example, x=900 against right=810 becomes 810.
     */
    override fun onScaleEnd(detector: MultiTouchScaleDetector?) {
        Log.d(TAG, "onScaleEnd, scale = $currentScale")
        if (currentScale > 1f) {
            val anchorX = this.panOffset.x
            val anchorY = this.panOffset.y
            // 偏移超出内容边界时拉回边界内
            if (!contentBounds.contains(anchorX, anchorY)) {
                val left = contentBounds.left
                val top = contentBounds.top
                val right = contentBounds.right
                val bottom = contentBounds.bottom

                if (anchorX < left) {
                    panOffset.x += left - anchorX
                } else if (anchorX > right) {
                    panOffset.x -= anchorX - right
                }
                if (anchorY < top) {
                    panOffset.y += top - anchorY
                } else if (anchorY > bottom) {
                    panOffset.y -= anchorY - bottom
                }
                this.videoMonitor?.run {
                    this.animate()
                        .translationX((this@CameraLiveOsdView.panOffset.x - this@CameraLiveOsdView.pivot.x).toFloat())
                        .translationY((this@CameraLiveOsdView.panOffset.y - this@CameraLiveOsdView.pivot.y).toFloat())
                        .start()
                }

            }
        }
    }

    /**
     * Only landscape overlays follow this visibility signal; portrait ones ignore it.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (this.isLandscape) {
            this.visibility = if (visible) VISIBLE else GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.bindViewModels()
    }

    /**
     * isActive is checked before cancel so the dialog is dismissed only when a capture is still
     * pending; cancelling also stops the Main-thread result handler from running after detach.
     */
    override fun onDetachedFromWindow() {
        if (captureJob?.isActive == true) {
            loadingMgr.dismiss()
        }
        captureJob?.cancel()
        captureJob = null
        super.onDetachedFromWindow()
    }

    /**
     * Returning true on down makes onTouchEvent claim the gesture, so this view keeps receiving
     * the moves and taps that follow.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent) {
    }

    // 手指抬起后
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // A tap toggles the controller only in landscape; in portrait it is consumed with no
        // effect.
        if (this.isLandscape) {
            this.controller.toggleVisibility()
        }
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        Log.d(TAG, "onLongPress")
    }

    // 手指按下-移动-手指抬起时，每一个移动步骤都将被处理
    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // The distance is the previous position minus the current one, so it is subtracted to
        // follow the finger and then clamped to contentBounds. For example, x=540 with distanceX
        // -50 gives 590. The translation is set without animation.
        Log.d(TAG, "onScroll, distanceX = $distanceX, distanceY = $distanceY")
        if (currentScale > 1f) {
            val maxMoveX = contentBounds.right
            val minMoveX = contentBounds.left

            val maxMoveY = contentBounds.bottom
            val minMoveY = contentBounds.top

            panOffset.x = max(minMoveX, min(panOffset.x - distanceX.toInt(), maxMoveX))
            panOffset.y = max(minMoveY, min(panOffset.y - distanceY.toInt(), maxMoveY))

            this.videoMonitor?.translationX = (this.panOffset.x - this.pivot.x).toFloat()
            this.videoMonitor?.translationY = (this.panOffset.y - this.pivot.y).toFloat()
        }
        return false
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        Log.d(TAG, "onFling")
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event goes to the scale detector first. The result returned is the one from
        // whichever detector ran last.
        var eventConsumed = this.scaleGestureDetector.onTouchEvent(event)
        if (!this.scaleGestureDetector.isInProgress) {
            eventConsumed = gestureDetector.onTouchEvent(event)
        } // 多点缩放进行中时不处理单点手势
        return eventConsumed
    }

    companion object {
        private const val TAG = "CameraLiveOsdView"
    }
}
