/*
 * Overlays the playback window with controls and wires a CameraPlaybackViewModel to them. bind
 * must run first: it stores the view model, adds the portrait OSD player and the timeline, and
 * starts observing. Observers then feed thumbnails, recording state, dates and the selected time
 * into the sub-controllers. The source view and the ticker are created lazily when their first
 * non-null value arrives. playAt records where playback starts and asks the view model where the
 * current event ends and the next one begins.
 */
package com.beltetix.cpp.device.preview.play.playback

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet

import androidx.lifecycle.findViewTreeLifecycleOwner

import app.camera.playback.CameraPlaybackOsdView
import app.camera.playback.CameraTellaTraLayout
import app.camera.playback.CameraRecordView
import app.camera.playback.CameraTakePhotoView
import app.common.VLog
import app.protocol.isLandscape
import app.util.TimeUtils
import app.video.controller.BaseVideoWindowController

import com.beltetix.cpp.device.preview.viewmodel.CameraPlaybackViewModel

import kotlinx.coroutines.Job

class CameraPlaybackControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseVideoWindowController(context, attrs, defStyle) {
    /**
     * Cancelled and cleared by cancelPlaybackJob, which playAt calls before each new position and
     * onDetachedFromWindow calls on teardown.
     */
    private var playbackJob: Job? = null

    /**
     * Set only by playAt, along with endTime and nextTime below.
     */
    private var selectedTime = 0L
    private var nextTime: Long? = null
    /**
     * 0 when findNextEventRange gives no end time; nextTime stays null in the matching case.
     */
    private var endTime = 0L

    /**
     * Sub-controllers stay null until created, so every use goes through a safe call and is
     * skipped until then.
     */
    private var sourceHandler: CameraTakePhotoView? = null

    private var portraitPlayer: CameraPlaybackOsdView? = null
    private var landscapePlayer: CameraPlaybackOsdView? = null
    private var timeline: CameraTellaTraLayout? = null
    private var ticker: CameraRecordView? = null

    /**
     * Must be set by bind before observeViewModel or playAt run, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CameraPlaybackViewModel

    private fun observeViewModel() {
        // If the view has no lifecycle owner in its tree yet, no observer is registered at all.
        // Observers are bound to that owner's lifecycle.
        findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
            viewModel.apply {
                // 观察视频或图像资源 Uri
                mediaUriLiveData.observe(lifecycleOwner) { resourceUri ->
                    resourceUri ?: return@observe
                    // The source view must exist before the thumbnail is loaded into it.
                    initSourceView()
                    sourceHandler?.loadThumb(resourceUri)
                }

                // 根据录像状态刷新控制区域
                recordVideoStateLiveData.observe(lifecycleOwner) { isRecording ->
                    isRecording ?: return@observe
                    // Creates the ticker on the first recording state so that the countdown calls
                    // below have a target.
                    initTickerView()
                    timeline?.setIsRecording(isRecording)
                    if (isRecording) {
                        ticker?.startCountdown()
                    } else {
                        ticker?.stopCountdown()
                    }
                }

                // 日历和缩略图列表
                datePartsLiveData.observe(lifecycleOwner) {
                    it ?: return@observe
                    timeline?.setDateList(it)
                }
                // 当前选中的缩略图
                selectedTimeLiveData.observe(lifecycleOwner) {
                    it ?: return@observe
                    timeline?.showThumbInfo(it)
                }

                // 定时器
                timer.setAction {
                    // A null tick moves the ruler to the next recording. A time restarts playback
                    // there and resets the ruler.
                    if (it != null) {
                        playAt(it)
                        timeline?.resetRuler()
                    } else {
                        timeline?.scrollToNextEvent()
                    }
                }
            }
        }
    }

    /**
     * Only adds the view when ticker is null, so repeated recording updates never add a second
     * ticker.
     */
    private fun initTickerView() {
        if (ticker == null) {
            addSubController(CameraRecordView(context, this).also {
                ticker = it
            })
        }
    }

    private fun initSourceView() {
        if (sourceHandler == null) {
            addSubController(CameraTakePhotoView(context, this).also {
                sourceHandler = it
            })
        }
    }

    /**
     * Only the source view and the ticker are null-guarded, so each call adds another portrait
     * player and timeline. viewModel is assigned before observeViewModel because the observers
     * read it.
     */
    fun bind(viewModel: CameraPlaybackViewModel, playbackType: Int) {
        this.viewModel = viewModel

        addSubController(CameraPlaybackOsdView(context, false, this).also { portraitPlayer = it })
        addSubController(CameraTellaTraLayout(context, playbackType, this).also {
            timeline = it
        })

        observeViewModel()
    }

    /**
     * 根据用户选择的时间点播放
     */
    fun playAt(csTime: Long) {
        // 去掉之前正在播放的视频
        cancelPlaybackJob()

        selectedTime = csTime
        timeline?.startPlayback(selectedTime)

        // first becomes endTime and second becomes nextTime. For example, (null, t) gives endTime
        // 0 and nextTime t.
        val nextEventRange = viewModel.findNextEventRange(selectedTime)
        val ceTime = nextEventRange.first
        val nsTime = nextEventRange.second

        endTime = ceTime ?: 0L
        nextTime = nsTime

        val csTimeStr = TimeUtils.formatDate(selectedTime)
        val ceTimeStr = TimeUtils.formatDate(endTime)
        val nsTimeStr = TimeUtils.formatDate(nextTime)

        VLog.debug(
            TAG,
            "playWithSelectedTime -> CSTime = $selectedTime($csTimeStr)，CETime = $endTime($ceTimeStr)，NSTime = $nextTime($nsTimeStr)"
        )
    }

    fun startPlayer() {
        portraitPlayer?.observeCameraState()
    }

    fun cancelPlaybackJob() {
        playbackJob?.cancel()
        playbackJob = null
    }

    /**
     * Reports the ticker's count, or 0 before any recording state has created the ticker.
     */
    override fun getCurrentDuration(): Int {
        return ticker?.currentTick ?: 0
    }

    fun getProgress(): Pair<Long, Long> {
        return 0L to 0L
    }

    /**
     * 设备方向改变
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        // Going landscape makes the view visible. Going portrait leaves its visibility unchanged
        // here.
        val landscape = context.isLandscape
        if (landscape) {
            setViewVisibility(true)
        }

        // The landscape player is created on the first configuration change in either orientation,
        // and only once.
        if (landscapePlayer == null) {
            addSubController(CameraPlaybackOsdView(context, true, this).also {
                landscapePlayer = it
            })
        }

        // Only the player that matches the current orientation is told to observe the camera
        // state.
        if (landscape) {
            landscapePlayer?.observeCameraState()
        } else {
            portraitPlayer?.observeCameraState()
        }

        // Called last, so the landscape player already exists when the base class handles the
        // change.
        super.onConfigurationChanged(newConfig)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelPlaybackJob()
    }

    companion object {
        private const val TAG = "CameraPlaybackControllerView"
    }
}
