/*
 * Drives the 3:4 playback UI by attaching sub-controllers to the video window: a portrait OSD and
 * a time-ruler overlay in initialize, and a thumbnail view, a recording timer and a landscape OSD
 * only once first needed. initialize stores the view model and builds these views, then observes
 * the view model's LiveData and timer. It forwards captured media, recording state, date lists,
 * previews and selected times to the overlay and helpers. A selected time goes to seekTo, which
 * records the current time plus the end of its segment and the next segment's start.
 */
package com.beltetix.cpp.device.preview.play.playback.extra

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.common.VLog
import app.protocol.isLandscape
import app.util.TimeUtils
import app.video.controller.BaseVideoWindowController
import com.beltetix.cpp.device.preview.viewmodel.CameraPlaybackViewModel
import kotlinx.coroutines.Job
import tellaTra.CameraTellaTraLayout
import tellaTra.CameraRecordVideo3To4View
import tellaTra.CameraTakePhoto3To4View
import tellaTra.PlaybackOsdView

/**
 * 3:4 版本的回放
 */
class CameraPlaybackController3To4View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseVideoWindowController(context, attrs, defStyleAttr) {

    /** 视图模型 */
    lateinit var viewModel: CameraPlaybackViewModel

    /** 竖屏帮助类 */
    private var portraitHelper: PlaybackOsdView? = null

    /** 横屏帮助类 */
    private var landscapeHelper: PlaybackOsdView? = null

    /** 缩略图 */
    private var thumbnailHelper: CameraTakePhoto3To4View? = null

    /** 录制时长 */
    private var tickHelper: CameraRecordVideo3To4View? = null

    /** 回放时间标尺 */
    private var overlay: CameraTellaTraLayout? = null

    /** 回放作业 */
    private var playbackJob: Job? = null

    /** 当前回放的起始 */
    private var _currentTime: Long = 0L

    /** 当前回放片段的结束时间 */
    private var _endTime: Long = 0L

    /** 下一个片段的开始 */
    private var _nextStartTime: Long? = null

    /**
     * 监听视图模型里的事件
     */
    private fun observeViewModel() {
        // If the view is not yet in a tree with a lifecycle owner, no observer is registered and
        // nothing retries.
        findViewTreeLifecycleOwner()?.also { owner ->
            viewModel.mediaUriLiveData.observe(owner) { uri ->
                if (uri == null) {
                    return@observe
                }
                // The thumbnail view is created on the first non-null media uri, not up front.
                createThumbnailHelper()
                thumbnailHelper?.loadThumb(uri)
            }

            viewModel.recordVideoStateLiveData.observe(owner) { state ->
                if (state == null) {
                    return@observe
                }
                // Created on the first non-null state; the overlay gets the state before the
                // countdown starts or stops.
                createTickHelper()
                overlay?.setIsRecording(state)
                if (state) {
                    tickHelper?.startCountdown()
                } else {
                    tickHelper?.stopCountdown()
                }
            }

            viewModel.datePartsLiveData.observe(owner, Observer { dateParts ->
                if (dateParts == null) {
                    return@Observer
                }
                overlay?.setDateList(dateParts)
            })

            viewModel.selectedTimeLiveData.observe(owner, Observer { preview ->
                if (preview == null) {
                    return@Observer
                }
                overlay?.showThumb(preview)
            })

            // A non-null time seeks and halts the ruler; null puts the ruler back to its reset
            // state.
            viewModel.timer.setAction { time ->
                if (time != null) {
                    seekTo(time)
                    overlay?.stopRuler()
                } else {
                    overlay?.resetRuler()

                }
            }
        }
    }

    /**
     * 创建录制时长视图
     */
    private fun createTickHelper() {
        // The null check keeps a second timer from being added as a sub-controller.
        if (tickHelper == null) {
            tickHelper = CameraRecordVideo3To4View(context, this).also {
                addSubController(it)
            }
        }
    }

    /**
     * 创建拍照缩略图视图
     */
    private fun createThumbnailHelper() {
        if (thumbnailHelper == null) {
            thumbnailHelper = CameraTakePhoto3To4View(context, this).also {
                addSubController(it)
            }
        }
    }

    /**
     * 跳跃到 [time] 指定的时间点
     */
    private fun seekTo(time: Long) {
        cancelPlaybackJob()
        _currentTime = time
        overlay?.startPlayback(_currentTime)
        // The pair gives the current segment's end (null becomes 0) and the next segment's start
        // (kept nullable); e.g. (null, 5000) sets _endTime to 0 and _nextStartTime to 5000.
        viewModel.findNextEventRange(_currentTime).also { pair ->
            _endTime = pair.first ?: 0L
            _nextStartTime = pair.second
        }
        val currentTimeText = TimeUtils.formatDate(_currentTime)
        val endTimeText = TimeUtils.formatDate(_endTime)
        val nextStartText = TimeUtils.formatDate(_nextStartTime)
        VLog.debug("CameraPlaybackControllerView", "playWithSelectedTime -> CSTime = $_currentTime($currentTimeText)，" +
                "CETime = $_endTime($endTimeText)，NSTime = $_nextStartTime($nextStartText)")
    }

    /**
     * Clearing the field after cancel makes repeated calls harmless.
     */
    fun cancelPlaybackJob() {
        playbackJob?.cancel()
        playbackJob = null
    }

    /**
     * 绑定视图模型并创建竖屏控制与时间标尺
     */
    fun initialize(viewModel: CameraPlaybackViewModel, type: Int) {
        // Observers are registered last so the overlay exists when LiveData delivers its current
        // values.
        this.viewModel = viewModel
        portraitHelper = PlaybackOsdView(context, false, this).also {
            addSubController(it)
        }
        overlay = CameraTellaTraLayout(context, type, this).also {
            addSubController(it)
        }
        observeViewModel()
    }

    /**
     * 更新竖屏部分的显示
     */
    fun refreshPortraitHelper() {
        portraitHelper?.bindDeviceInfo()
    }

    /**
     * 获取当前录制时长
     */
    override fun getCurrentDuration(): Int {
        // Returns 0 until a recording has created the timer view.
        return tickHelper?.currentTick ?: 0
    }

    /**
     * 回放不提供进度，始终返回 (0, 0)
     */
    fun getProgress(): Pair<Long, Long> {
        return Pair(0L, 0L)
    }

    /**
     * 处理旋转事件，以切换不同的竖屏与横屏控制布局
     */
    override fun onSingleTap() = displayLittleWhile()

    /**
     * The landscape OSD is created on the first configuration change in either orientation. After
     * that, only the OSD for the current orientation rebinds device info, and controls are forced
     * visible in landscape before super runs.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        val isLandscape = context.isLandscape
        if (isLandscape) {
            setViewVisibility(true)
        }
        if (landscapeHelper == null) {
            landscapeHelper = PlaybackOsdView(context, true, this).also {
                addSubController(it)
            }
        }
        if (isLandscape) {
            landscapeHelper?.bindDeviceInfo()
        } else {
            portraitHelper?.bindDeviceInfo()
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * 从窗口移除时取消回放作业
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelPlaybackJob()
    }

    companion object {

    }
}
