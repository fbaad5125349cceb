/*
 * Draws the on-screen controls over a live camera picture and turns pinch and drag gestures into
 * zoom and pan of the video monitor. The six-argument constructor stores the monitor, camera,
 * controller and view model, inflates either the horizontal or the 3:4 layout, and looks up the
 * controls. On each attach, LiveData observers and click handlers are bound, and most actions
 * first pass through controller.runWhenReady and a permission request. Touches go to the scale
 * detector first, then to the gesture detector. Zoom and pan share currentScale, zoomBounds,
 * panOffset and screenCenter, and the video is moved by setting translation to panOffset minus
 * screenCenter.
 */
package app.camera.osd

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
import com.csdn.roundview.RoundConstraintLayout
import com.beltetix.cpp.databinding.LayoutCameraHorOsdBinding
import com.beltetix.cpp.databinding.LayoutCameraOsd3To4Binding
import com.beltetix.cpp.device.preview.play.live.extra.CameraLiveController3To4View
import com.beltetix.cpp.device.preview.viewmodel.CameraLiveViewModel
import com.beltetix.cpp.widget.popup.VideoQualityPopup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.BasePopupView
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.VideoMonitor
import app.video.controller.ChildWindow
import app.drawable.StringResIds
import app.res.DrawableIds
import app.res.StringIds
import app.res.ViewIds
import app.gesture.MultiTouchScaleDetector
import app.camera.CameraManager
import app.common.VLog
import app.mqtt.CommandType
import app.mqtt.MqttMgr
import app.popup.LoadingDialogHelper
import app.preferences.CommonPrefs
import app.util.PermissionGroup
import app.util.PermissionUtils
import app.util2.LowFrameJudge
import common.ui.setDebouncedClickListener
import common.ui.showRes
import common.ui.showText
import device.ui.setProductName
import app.player.ui.VideoQuality
import app.video.controller.WindowStatus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.SimpleCallback
import app.permission.hasPermission
import app.permission.hasPermissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min

/**
 * 3:4 直播窗口 OSD 层，处理缩放、拖动等手势。
 */
class CameraLiveOsd3To4View : FrameLayout, ChildWindow, GestureDetector.OnGestureListener, MultiTouchScaleDetector.ScaleListener {

    /**
     * The view that pinch and drag scale and translate. When it is null, onScale returns false and
     * scroll and scale-end changes are not applied.
     */
    private var videoMonitor: VideoMonitor? = null
    /**
     * Set only by the six-argument constructor. initView and bindObservers read it, so a view
     * built with the attribute constructor alone has it uninitialised.
     */
    private lateinit var controller: CameraLiveController3To4View
    /**
     * Held apart from controller.viewModel. The format, camEnable and quality-popup recordEnable
     * checks read this one.
     */
    private lateinit var viewModel: CameraLiveViewModel
    private var kyCamera: KYCamera? = null
    /**
     * Picks the layout, the popup side, the visibility rule in onWindowStatusChanged, and whether
     * frame-rate checks run. Frame-rate checks run only when it is false.
     */
    private var isHorizontal: Boolean = false

    private var deviceNameText: TextView? = null
    private var deviceMarketNameText: TextView?=null
    private var voiceSwitchIcon: ImageView? = null
    private var takePhotoIcon: ImageView? = null
    private var speakSwitchIcon: ImageView? = null
    private var recordVideoIcon: ImageView? = null
    private var horizontalScreenIcon: ImageView? = null
    private var horBackIcon: ImageView? = null
    private var horMicIcon: ImageView? = null
    private var qualityText: TextView? = null
    private var networkSpeedText: TextView? = null
    private var debugInfoText: TextView? = null
    private var qualityContainer: ViewGroup? = null
    private var solidArrowIcon: ImageView? = null
    private var menuLayout: RoundConstraintLayout? = null
    /**
     * The last quality popup shown. onVisibilityChanged dismisses it and clears it when the
     * controls hide.
     */
    private var popupView: BasePopupView? = null
    private val mqttMgrLazy: MqttMgr by lazy { MqttMgr.instance }
    /**
     * Non-cancelable loading dialog used around the remote capture. It is built on first use, so
     * the string lookup happens then.
     */
    private val loadingMgrLazy: LoadingDialogHelper by lazy {
        LoadingDialogHelper.Factory.create(
            context,
            context.getString(StringIds.tips_download_captured_pic),
            cancelable = false
        )
    }
    /**
     * Both detectors call back into this view. Scroll and tap callbacks come from the first, and
     * scale callbacks from the second.
     */
    private val gestureDetectorLazy: GestureDetector by lazy { GestureDetector(context, this) }
    private val scaleGestureDetectorLazy: MultiTouchScaleDetector by lazy { MultiTouchScaleDetector(context,this) }

    /**
     * onScale always clamps currentScale into minScale..maxScale, so the picture is never smaller
     * than its normal size and at most twice that.
     */
    private val maxScale = 2.0f
    private val minScale = 1.0f
    private var currentScale = 1.0f
    /**
     * Stays null for the first 6000 ms after initView, so frame-rate and offline checks in
     * observeDebugInfo are skipped until then.
     */
    private var frameRateMonitor: LowFrameJudge? = null
    /**
     * The running capture request, so that detaching can cancel it and close its loading dialog.
     */
    private var captureJob: Job? = null
    /**
     * The lifecycle owner whose observers are already registered. Re-attaching under the same
     * owner skips registration, so observers are not added twice.
     */
    private var observedOwner: LifecycleOwner? = null

    /**
     * 缩放区域
     */
    private val zoomBounds = Rect()

    /**
     * 偏移
     */
    private val panOffset = Point(0,0)
    /**
     * 中心点
     */
    private val screenCenter = Point(0,0)

    /**
     * Only passes arguments to FrameLayout. It inflates nothing and leaves controller and
     * viewModel unset.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The fields are assigned before inflation and initView, because initView reads
     * controller.viewModel and the click handlers need the camera and monitor.
     */
    constructor(
        context: Context,
        videoMonitor: VideoMonitor?,
        kyCamera: KYCamera?,
        isHorizontal: Boolean,
        controller: CameraLiveController3To4View,
        viewModel: CameraLiveViewModel
    ) : this(context) {
        this.videoMonitor = videoMonitor
        this.kyCamera = kyCamera
        this.controller=controller
        this.isHorizontal = isHorizontal
        this.viewModel = viewModel
        // 横竖屏只区分 OSD 布局
        if (isHorizontal) {
            LayoutCameraHorOsdBinding.inflate(LayoutInflater.from(context), this, true)
        } else {
            LayoutCameraOsd3To4Binding.inflate(LayoutInflater.from(context), this, true)
        }
        // Must follow inflation, since findViewById only finds views that are now children of this
        // layout.
        initView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach. Observers are guarded by observedOwner, but click listeners are
        // set again each time, replacing the previous ones.
        bindObservers()
    }

    override fun onDetachedFromWindow() {
        // The capture coroutine dismisses the dialog itself when it finishes, so it is dismissed
        // here only if the job is still running.
        if (captureJob?.isActive == true) {
            loadingMgrLazy.dismiss()
        }
        // Each capture runs in its own MainScope, which is not tied to this view. Cancelling here
        // is what stops it after detach.
        captureJob?.cancel()
        captureJob = null
        super.onDetachedFromWindow()
    }

    private fun bindObservers() {
        // With no device the uuid falls back to an empty string, and that is still used as the
        // capture command target.
        val deviceUUID = controller.viewModel.device?.uuid ?: ""
        val lifecycleOwner = findViewTreeLifecycleOwner()
        // When no owner is found in the view tree, no observers are registered on this attach.
        lifecycleOwner?.takeIf { it !== observedOwner }?.let { lo ->
            observedOwner = lo
            // Drives only the horizontal-layout mic status icon. Null counts as closed.
            controller.viewModel.micSwitch.observe(lo) { isOpen ->
                horMicIcon?.setImageResource(if (isOpen == true) DrawableIds.ic_device_micro_status_hor_open else DrawableIds.ic_device_micro_status_hor_close)
            }
            // Any value other than true shows the closed icon and mutes playback through
            // controller.setMute.
            controller.viewModel.micEnable.observe(lo) { isOpen ->
                val micResId =  if (isOpen==true) DrawableIds.ic_device_voice_open_3_to_4 else DrawableIds.ic_device_voice_close_3_to_4
                voiceSwitchIcon?.setImageResource(micResId)
                controller.setMute(isOpen!=true)
            }
            //设备对讲
            controller.viewModel.talking.observe(lo) {
                // Null is treated as not talking.
                val enabled = it == true
                // Every value of talking, including the first one delivered on observe, starts
                // or stops talk on the camera.
                kyCamera?.KY_StartTalk(0, true, enabled)
                if (enabled) {
                    speakSwitchIcon?.setImageResource(DrawableIds.ic_camera_microphone_open_black)
                } else {
                    speakSwitchIcon?.setImageResource(DrawableIds.ic_camera_microphone_close_black)
                }
            }
            //录像
            controller.viewModel.recordEnable.observe(lo) { isOpen ->
                recordVideoIcon?.setImageResource(if (isOpen == true) DrawableIds.ic_camera_record_open_black else DrawableIds.ic_camera_record_close_black)
            }
            // Null formats are ignored. Other values are mapped through VideoQuality.fromValue
            // before the label is updated.
            viewModel.formatLiveData.observe(lo) { format ->
                format?.let { updateQualityText(VideoQuality.fromValue(it)) }
            }
        }
        // This icon toggles audio through onVoiceSwitchClick.
        voiceSwitchIcon?.setOnClickListener {
            onVoiceSwitchClick(it)
        }
        // Uses a 2000 ms debounce window, so taps during that time do not send a second capture
        // command.
        takePhotoIcon?.setDebouncedClickListener(2000L) {
            controller.runWhenReady {
                (context as FragmentActivity).let {
                    // The pending flag is set only when storage permission is not yet held, before
                    // the request that may show a dialog.
                    if (!it.hasPermissions(PermissionGroup.Storage.permissions)) {
                        controller.viewModel.permissionDialogPending = true
                    }
                    // The capture happens only in onGranted. Denial shows a message and sends
                    // nothing.
                    PermissionUtils.requestStoragePermission(it, onGranted = {
                        loadingMgrLazy.showWithDelay(30000L)
                        captureJob = MainScope().launch (Dispatchers.IO) {
                            // A null response, such as no reply before the timeout, is shown as
                            // the generic failure below.
                            val response = mqttMgrLazy.sendAndAwait(deviceUUID, CommandType.RemoteCapture, timeoutMs = 30000L)
                            // UI work goes back to the main thread, and the loading dialog is
                            // closed before any result is shown.
                            withContext(Dispatchers.Main) {
                                loadingMgrLazy.dismiss()
                                if (response==null){
                                    showText(context.getString(StringIds.tips_take_photo_fail))
                                    return@withContext
                                }
                                // 0 is success, with the picture url in data. 300 and 301 get
                                // their own messages, for example 301 shows the too-frequent tip.
                                // Every other code shows the generic failure.
                                when(response.resultCode){
                                    0->{
                                        // If a success carries no url, the dialog still closes but
                                        // nothing else happens.
                                        val url = response.data?.get("url")?.asString
                                        url?.let {
                                            controller.viewModel.takePhoto(it)
                                        }
                                    }
                                    300->{
                                        StringIds.tips_take_photo_fail_no_sd_card.showRes()
                                    }
                                    301->{
                                        StringIds.tips_take_photo_fail_frequently.showRes()
                                    }
                                    else->{
                                        showText(context.getString(StringIds.tips_take_photo_fail))
                                    }
                                }
                            }
                        }
                    }, onDenied = {
                        showText(context.getString(StringIds.tips_take_photo_fail_grant_permission))
                    })
                }
            }
        }
        speakSwitchIcon?.setOnClickListener { onSpeakSwitchClick(it) }
        recordVideoIcon?.setOnClickListener { onRecordClick(it) }
        horizontalScreenIcon?.setOnClickListener { onHorizontalScreenClick(it) }
        horBackIcon?.setOnClickListener { onHorBackClick(it) }
        qualityContainer?.setOnClickListener { onQualityClick(it) }
    }

    /**
     * On grant only the view model is toggled. The talking observer applies whatever value talking
     * then takes. Both denial callbacks show the same message.
     */
    private fun onSpeakSwitchClick(view: View) {
        controller.runWhenReady {
            (context as FragmentActivity).let {
                if (!it.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    controller.viewModel.permissionDialogPending = true
                }
                PermissionUtils.requestMicrophonePermission(it, onGranted = {
                    controller.viewModel.switchTalking()
                }, onDenied = {
                    showText(context.getString(StringIds.tips_microphone_fail_grant_permission))
                }, onRequestDenied = {
                    showText(context.getString(StringIds.tips_microphone_fail_grant_permission))
                })
            }
        }
    }

    /**
     * Requires storage permission. The same switch both starts and stops recording, depending on
     * recordEnable.
     */
    private fun onRecordClick(view: View) {
        controller.runWhenReady {
            (context as FragmentActivity).let {
                if (!it.hasPermissions(PermissionGroup.Storage.permissions)) {
                    controller.viewModel.permissionDialogPending = true
                }
                PermissionUtils.requestStoragePermission(it, onGranted = {
                    fun startRecording(){
                        // A null path from the callback is passed on as an empty string.
                        controller.viewModel.switchRecordVideoEnable { isStart, path ->
                            controller.startRecording(isStart, path.orEmpty())
                        }

                    }
                    if (controller.viewModel.recordEnable.value == true){
                        // 正在录像，需要结束录像，
                        if (controller.getCurrentDuration()<3){
                            // Stopping is refused while getCurrentDuration is below 3. Starting is
                            // always allowed.
                            StringIds.recoding_min_duration_tips.showRes()
                        }else{
                            // For example, a duration of 2 shows the tip and keeps recording,
                            // while 3 or more goes through the switch to stop.
                            startRecording()
                        }
                    }else{
                        startRecording()
                    }
                }, onDenied = {
                    showText(context.getString(StringIds.tips_record_fail_grant_permission))
                })
            }
        }
    }

    /**
     * Both this icon and the horizontal back icon just restore the window orientation.
     */
    private fun onHorizontalScreenClick(view: View) {
        controller.restoreWindowOrientation()
    }

    private fun onHorBackClick(view: View) {
        controller.restoreWindowOrientation()
    }

    /**
     * While viewModel.recordEnable is true the popup does not open. Otherwise it opens below the
     * anchor in horizontal mode, and above and centered in vertical mode.
     */
    private fun onQualityClick(view: View) {
        if (viewModel.recordEnable.value==true){
            StringResIds.common_recording_cant_switch.showRes()
        }else{
            XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .atView(view)
                .offsetY(10)
                .popupPosition(if (isHorizontal) PopupPosition.Bottom else PopupPosition.Top)
                .isCenterHorizontal(!isHorizontal)
                .setPopupCallback(object :
                    SimpleCallback() {
                    // The arrow points down while the popup is open and back up after dismissal.
                    override fun onShow(popupView: BasePopupView?) {
                        solidArrowIcon?.setImageResource(DrawableIds.ic_solid_arrow_down)
                    }

                    override fun onDismiss(popupView: BasePopupView?) {
                        solidArrowIcon?.setImageResource(DrawableIds.ic_solid_arrow_up)
                    }
                }).asCustom(VideoQualityPopup(context).apply {
                    // Each choice goes through applyVideoQuality, which also closes the popup.
                    superAction = {
                        applyVideoQuality(this, VideoQuality.SUPER)
                    }
                    highAction = {
                        applyVideoQuality(this, VideoQuality.HIGH)
                    }
                    standardAction = {
                        applyVideoQuality(this, VideoQuality.STANDARD)
                    }
                })
                .show().also {
                    // Kept so that onVisibilityChanged can dismiss it.
                    this.popupView=it
                }
        }

    }

    /**
     * Order: switch the live stream, update the label at once, store the format, then close the
     * popup that supplies the context.
     */
    private fun applyVideoQuality(popup: VideoQualityPopup, quality: VideoQuality) {
        controller.setLiveVideoQuality(quality)
        qualityText?.text = viewModel.getQualityText(popup.context,quality)
        viewModel.setFormat(popup.context ,quality.value)
        popup.dismiss()
    }

    /**
     * Only toggles the view model. The micEnable observer then updates the icon and the mute
     * state.
     */
    private fun onVoiceSwitchClick(view: View) {
        controller.runWhenReady {
            controller.viewModel.setMicEnable()
        }
    }

    /**
     * findViewById returns null for ids missing from the inflated layout. Every later use of these
     * fields goes through ?., so controls absent from one layout are skipped.
     */
    private fun initView() {
        deviceNameText = findViewById(ViewIds.tv_device_name)
        deviceMarketNameText = findViewById(ViewIds.tv_device_market_name)
        voiceSwitchIcon = findViewById(ViewIds.iv_voice_switch)
        takePhotoIcon = findViewById(ViewIds.iv_camera_take)
        speakSwitchIcon = findViewById(ViewIds.iv_speak_switch)
        recordVideoIcon = findViewById(ViewIds.iv_record_video)
        horizontalScreenIcon = findViewById(ViewIds.iv_horizontal_screen)
        horBackIcon = findViewById(ViewIds.iv_hor_back)
        horMicIcon = findViewById(ViewIds.iv_hor_mic)
        qualityText = findViewById(ViewIds.tv_quality)
        networkSpeedText = findViewById(ViewIds.tv_network_speed)
        debugInfoText = findViewById(ViewIds.tv_debug_info)
        qualityContainer = findViewById(ViewIds.ll_quality_container)
        solidArrowIcon = findViewById(ViewIds.iv_solid_arrow)
        menuLayout = findViewById(ViewIds.cl_menu_layout)
        menuLayout?.setOnClickListener {
            onMenuLayoutClick(it)
        }
        // Name, product name and mic icon come from the device snapshot at build time. Nothing
        // here refreshes them later.
        deviceNameText?.text = controller.viewModel.device?.nickname
        horMicIcon?.setImageResource(if (controller.viewModel.device?.microEnable == true) DrawableIds.ic_device_micro_status_hor_open else DrawableIds.ic_device_micro_status_hor_close)
        controller.viewModel.device?.let {
            deviceMarketNameText?.setProductName(it)
        }

        // Posted so it runs later on the UI thread, after layout has given the view a width. With
        // width 0 the center would be (0,0).
        post {
            updateScreenCenter()
        }

        // Starts frame-rate judging after a fixed 6000 ms.
        MainScope().launch {
            delay(6000)
            frameRateMonitor=LowFrameJudge()
        }
    }

    // 仅消费点击事件
    private fun onMenuLayoutClick(it: View?) {}

    /**
     * Height comes from width at 16:9 with integer division, not from the view height. For width
     * 1080: 1080/16=67, 67*9=603, so the center is (540,301). panOffset is reset to the center
     * too, so translation starts at zero.
     */
    private fun updateScreenCenter(){
        val width=width
        val height=width /16 * 9
        Log.d("CameraLiveOsdView" ,"width = $width, height = $height")
        screenCenter.set(width/2 , height/2)
        panOffset.set(width/2 , height/2)
    }

    /**
     * 根据画质更新文案
     */
    private fun updateQualityText(quality: VideoQuality) {
        // Uses the same label lookup as applyVideoQuality, so observed and chosen formats show the
        // same text.
        val text = viewModel.getQualityText(context, quality)
        qualityText?.text = text
    }

    /**
     * Sets listeners on the CameraManager singleton. Speed text always updates. Frame checks run
     * only in vertical mode and after frameRateMonitor exists.
     */
    fun observeDebugInfo() {
        CameraManager.getInstance().setListeners(onTransferSpeed = { speedInfo ->
            //设置网速
            networkSpeedText?.text = speedInfo.speedStr
            if (!isHorizontal){
                val videoFPS=speedInfo.videoFPS
                //检测到离线或连接断开，需要进行重连
                frameRateMonitor?.run {
                    judgeLowFrame(videoFPS)
                    judgeOffline(videoFPS) {
                        // Reconnects only when the device uuid is known, so an offline verdict
                        // without a device does nothing.
                        if (controller.viewModel.device?.uuid != null) {
                            VLog.debug("CameraLiveOsdView","通过帧率判断设备离线")
                            controller.connectDevice()
                        }
                    }
                }
            }
        })
        // The debug text listener is set only when debug mode is on. The text becomes visible on
        // the first info it receives.
        if (CommonPrefs.instance.isVideoDebugMode) {
            CameraManager.getInstance().setListeners(onDebugInfo = { debugInfo ->
                debugInfoText?.visibility = View.VISIBLE
                debugInfoText?.text = debugInfo
            })
        }
    }

    /**
     * With the camera on, the controls are shown for a short while. Otherwise visibility is
     * toggled. Both paths then set the debug listeners again.
     */
    fun toggleOsdVisibility() {
        //判断 摄像头是否开启
        val isOpenCamera=viewModel.camEnable.value
        if (isOpenCamera==true){
            controller.displayLittleWhile(true)
            VLog.debug("CameraLiveOsdView","displayLittleWhile(true)")
        }else{
            controller.toggleVisibility(true)
            VLog.debug("CameraLiveOsdView","toggleVisibility(true)")
        }
        observeDebugInfo()
    }

    override fun getView(): CameraLiveOsd3To4View = this

    /**
     * The horizontal OSD shows only in full screen and unlocks there. The vertical OSD shows only
     * in the normal window and locks there. For example, vertical plus STATUE_FULL_SCREEN gives
     * GONE.
     */
    override fun onWindowStatusChanged(windowStatus: WindowStatus) {
        val visible = if (isHorizontal) {
            when (windowStatus) {
                WindowStatus.STATUE_NORMAL -> false
                WindowStatus.STATUE_FULL_SCREEN -> {
                    controller.setLock(false)
                    true
                }
            }
        } else {
            when (windowStatus) {
                WindowStatus.STATUE_NORMAL -> {
                    controller.setLock(true)
                    true
                }
                WindowStatus.STATUE_FULL_SCREEN -> false
            }
        }
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Hides or shows only speed, mic and quality controls. Hiding also closes any open quality
     * popup. The state is posted under "toggle_visible" on LiveEventBus.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        networkSpeedText?.visibility = if (visible) View.VISIBLE else View.GONE
        voiceSwitchIcon?.visibility = if (visible) View.VISIBLE else View.GONE
        qualityContainer?.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible){
            popupView?.dismiss()
            popupView=null
        }
        LiveEventBus.get<Boolean>("toggle_visible").post(visible)
    }

    override fun onDown(e: MotionEvent): Boolean {
        // Returning true on down makes onTouchEvent claim the gesture, so later moves and the
        // tap-up of the same sequence still reach this view.
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        Log.d("CameraLiveOsdView" ,"onFling")
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        Log.d("CameraLiveOsdView" ,"onLongPress")
    }

    /**
     * distanceX and distanceY are old minus new positions, so subtracting moves the offset with
     * the finger. Dragging does nothing while the scale is 1.
     */
    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        Log.d("CameraLiveOsdView" ,"onScroll, distanceX = $distanceX, distanceY = $distanceY")
        if (currentScale > minScale){
            //可移动的边界
            val bound=zoomBounds
            val maxX=bound.right
            val minX=bound.left
            val maxY=bound.bottom
            val minY=bound.top
            // The offset is clamped into zoomBounds. For example, center (540,301), offset 540 and
            // distanceX 20 give offset 520 and translationX -20, if 520 is inside the bounds.
            panOffset.x=max( minX, min(panOffset.x - distanceX.toInt(), maxX))
            panOffset.y=max(minY, min(panOffset.y - distanceY.toInt(), maxY))

            videoMonitor?.translationX=(panOffset.x - screenCenter.x).toFloat()
            videoMonitor?.translationY=(panOffset.y - screenCenter.y).toFloat()
        }
        // Returns false even after panning.
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // A tap shows the controls briefly.
        controller.displayLittleWhile()
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        //缩放事件优先处理
        val handlerScale=scaleGestureDetectorLazy.onTouchEvent(event)
        if (!scaleGestureDetectorLazy.isInProgress){
            return gestureDetectorLazy.onTouchEvent(event)
        }
        return handlerScale
    }

    override fun onScaleBegin(detector: MultiTouchScaleDetector?): Boolean {
        return true
    }

    override fun onScale(detector: MultiTouchScaleDetector?): Boolean {
        if (detector == null) return false
        val scaleFactor = detector.scaleFactor
        val monitor=videoMonitor ?: return false
        Log.d("CameraLiveOsdView" ,"onScale, scaleFactor = $scaleFactor")
        //限定缩放范围
        currentScale = min(maxOf(minScale, currentScale * scaleFactor), maxScale)
        monitor.scaleX=currentScale
        monitor.scaleY=currentScale

        val cX=screenCenter.x
        val cY=screenCenter.y
        // 1. 如果缩放比例为 1 或更小，表示不缩放，重置边界和偏移量
        if (currentScale <= 1.0f) {
            // At scale 1 the picture animates back to no translation. The bounds are emptied and
            // panOffset is set to the center, so the next zoom starts centered.
            monitor.animate()
                .translationX(0f)
                .translationY(0f)
                .start() // 使用动画重置位置
            zoomBounds.setEmpty()
            // 重置偏移量到屏幕中心
            panOffset.set(cX, cY)
        } else {
            // The movable range is the extra size from zooming, centered on screenCenter, and it
            // uses the real view height. For example, width 1080, scale 1.5 and cX 540 give 540,
            // so left is 270 and right is 810.
            val scaleXWidth =  width * (currentScale - 1)
            val scaleYHeight = height * (currentScale - 1)

            // 暂存边界(让窗口可移动的范围)
            zoomBounds.set(
                (cX - (scaleXWidth / 2)).toInt(), // Left
                (cY - (scaleYHeight / 2)).toInt(), // Top
                (cX + (scaleXWidth / 2)).toInt(), // Right
                (cY + (scaleYHeight / 2)).toInt()  // Bottom
            )
        }
        return true
    }

    /**
     * After a pinch, a panOffset left outside the new, possibly smaller bounds is pulled back to
     * the nearest edge and the picture is animated there. For example, x 200 with left 270 becomes
     * 270.
     */
    override fun onScaleEnd(detector: MultiTouchScaleDetector?) {
        Log.d("CameraLiveOsdView" ,"onScaleEnd, scale = $currentScale")
        if (currentScale > minScale){
            val currentX = panOffset.x
            val currentY = panOffset.y
            // 检查是否越界：
            if (!zoomBounds.contains(currentX, currentY)) {
                val minX=zoomBounds.left
                val minY=zoomBounds.top
                val maxX=zoomBounds.right
                val maxY=zoomBounds.bottom
                // 1. 调整 offsetX (水平方向)
                if (currentX < minX) {
                    // 越过左边界：将其移回左边界
                    panOffset.x += (minX - currentX)
                } else if (currentX > maxX) {
                    // 越过右边界：将其移回右边界
                    panOffset.x -= (currentX - maxX)
                }
                // 2. 调整 offsetY (垂直方向)
                if (currentY < minY) {
                    // 越过上边界：将其移回上边界
                    panOffset.y += (minY - currentY)
                } else if (currentY > maxY) {
                    // 越过下边界：将其移回下边界
                    panOffset.y -= (currentY - maxY)
                }
                //播放移动动画
                videoMonitor?.animate()?.run {
                    translationX((panOffset.x - screenCenter.x).toFloat())
                    translationY((panOffset.y - screenCenter.y).toFloat())
                    start()
                }
            }
        }
    }

    companion object
}
