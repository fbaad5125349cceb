/*
 * Overlays the on-screen controls for a video driven by a VideoWindowController: it shows the
 * elapsed and total time, a thumbnail seek bar, speed buttons and play/pause state. bindVideo must
 * run first, since it stores the controller and wires the seek bar and speed control; until then
 * togglePlayPause does nothing. While playing, a coroutine ticker polls the controller every 50 ms
 * and refreshes the time labels and seek bar. Each play/pause change goes both to a LiveData read
 * by the speed control and to the app-wide event bus, so other screens stay in step.
 */
package app.player.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.common.VLog
import app.protocol.choose
import app.protocol.isLandscape
import app.protocol.StringUtils
import app.util.TimeUtils
import app.video.controller.ChildWindow
import app.video.controller.PlaybackListener
import app.video.controller.VideoWindowController
import app.video.controller.WindowStatus
import com.beltetix.cpp.databinding.LayoutImageVideoRemoteOsdBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 远程视频播放 OSD
 */
class ImageVideoRemotePlayOsdView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle), ChildWindow {

    /**
     * Set by bindVideo; while null, togglePlayPause returns early and the ticker shows nothing
     * because the total time reads as 0.
     */
    private var videoWindowController: VideoWindowController? = null
    /**
     * Holds the one running ticker; startProgressTick cancels the old job before it launches a new
     * one, so two tickers never update the labels at once.
     */
    private var progressJob: Job? = null

    val binding = LayoutImageVideoRemoteOsdBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * True means paused; postValue lets it be set from any thread, and speedCtrlView observes it
     * once a LifecycleOwner is found.
     */
    private val playStateLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    override fun getView(): View = this

    override fun getPriority(): Int = 65

    /**
     * The lock is released before each toggleVisibility call; only in the normal state is it set
     * again afterwards, so other states leave it unlocked.
     */
    override fun onWindowStatusChanged(windowStatus: WindowStatus) {
        val isLockWindow = (windowStatus == WindowStatus.STATUE_FULL_SCREEN)
        binding.placeholderView.visibility =
            if (isLockWindow) View.GONE else View.VISIBLE

        if (windowStatus == WindowStatus.STATUE_NORMAL) {
            videoWindowController?.setLock(false)
            videoWindowController?.toggleVisibility(true)
            videoWindowController?.setLock(true)
        }else{
            videoWindowController?.setLock(false)
            videoWindowController?.toggleVisibility(false)
        }
        // Posts true only for normal state. onVisibilityChanged posts on the same key.
        LiveEventBus.get<Boolean>("image_video_osd_visible")
            .post(windowStatus == WindowStatus.STATUE_NORMAL)
    }

    /**
     * Posts on the same bus key as onWindowStatusChanged, so whichever runs last sets the value
     * listeners see.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
        LiveEventBus.get<Boolean>("image_video_osd_visible")
            .post(visible)
    }

    fun bindVideo(
        uriStr: String,
        videoWindowController: VideoWindowController,
    ) {
        this.videoWindowController = videoWindowController
        // On completion, playback is stopped, the ticker is cancelled and a paused state is
        // posted, so the next togglePlayPause takes its branch for neither paused nor playing.
        videoWindowController.addPlayStatusListener(object : PlaybackListener {
            override fun onComplete() {
                videoWindowController.stop()
                stopProgressTick()
                pausePlayback()
            }
        })
        val context = this@ImageVideoRemotePlayOsdView.context
        // Locked in portrait and unlocked in landscape.
        videoWindowController.setLock(!context.isLandscape)
        this.videoWindowController = videoWindowController

        binding.apply {
            // The three callbacks set the speed to 1.0, 0.5 and 2.0 in the order speedCtrlView
            // takes them.
            fun setSpeedPlayback() {
                // 没有 LifecycleOwner 时不绑定倍速控制
                val owner = findViewTreeLifecycleOwner() ?: return
                binding.speedCtrlView
                    .observe(owner,
                        playStateLiveData,
                        { videoWindowController.setSpeedinessPlay(1.0f) },
                        { videoWindowController.setSpeedinessPlay(0.5f) },
                        { videoWindowController.setSpeedinessPlay(2.0f) })
            }

            // findViewTreeLifecycleOwner only resolves once the view is attached, so setup waits
            // for attachment; the listener removes itself so setup runs once.
            if (ViewCompat.isAttachedToWindow(this@ImageVideoRemotePlayOsdView)) {
                setSpeedPlayback()
            } else {
                this@ImageVideoRemotePlayOsdView.addOnAttachStateChangeListener(object :
                    View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        removeOnAttachStateChangeListener(this)
                        setSpeedPlayback()
                    }

                    override fun onViewDetachedFromWindow(v: View) = Unit
                })
            }
            currentTimeView.text = TimeUtils.formatMillis(0)
            totalTimeView.text = TimeUtils.formatMillis(0)

            // Any string starting with http, https included, counts as remote; isRemoteUrl picks
            // between the raw URL and a parsed local Uri, and an empty Uri or empty string fills
            // the slot not used.
            val isRemoteUrl = uriStr.startsWith("http")
            val emptyUri = Uri.parse("")
            val videoUri = isRemoteUrl.choose(emptyUri, StringUtils.parseUri(uriStr) ?: emptyUri)
            val videoUrl = isRemoteUrl.choose(uriStr, "")

            binding.thumbSeekBar.setVideoUri(videoUri, videoUrl)
            // A seek while playing restarts the ticker and posts not-paused; the second seekTo
            // argument is true only when the player was not paused.
            binding.thumbSeekBar.onProgressChange = {
                val isPaused = videoWindowController.isPaused()
                if (isPaused.not()) {
                    startProgressTick()
                    postPlayPauseState(false)
                }
                videoWindowController.seekTo(it, isPaused.not())
            }
        }
    }

    /**
     * Only posts the paused state; it does not pause the controller.
     */
    private fun pausePlayback() {
        postPlayPauseState(true)
    }

    private fun startProgressTick() {
        stopProgressTick()
        // Emits a tick every 50 ms; Int.MAX_VALUE ticks span about 3.4 years, so the loop in
        // effect ends only when the job is cancelled.
        progressJob = flow {
            for (tick in 1..Int.MAX_VALUE) {
                emit(tick)
                delay(50)
            }
        }
            .flowOn(Dispatchers.IO)
            .catch {
                // 忽略异常
            }
            .onEach{
                val progress = videoWindowController?.getProgress()
                // 100 ms is added to the reported position: a progress of (1200, 60000) shows 1300
                // of 60000. With no controller or a total of 0, the views are left unchanged but
                // the values are still logged.
                val currentTime = (progress?.first ?: 0L) + 100L
                val totalTime = (progress?.second ?: 0L)
                if (totalTime > 0) {
                    binding.currentTimeView.text = TimeUtils.formatMillis(currentTime)
                    binding.totalTimeView.text = TimeUtils.formatMillis(totalTime)
                    binding.thumbSeekBar.updateProgress(currentTime)
                }
                VLog.debug(
                    "ImageVideoRemotePlayOsdView",
                    "currentTime = $currentTime, total = $totalTime"
                )
            }
            .flowOn(Dispatchers.Main)
            .launchIn(MainScope())
    }

    /**
     * Safe to call repeatedly; the job is cleared so a later start launches a new one.
     */
    private fun stopProgressTick() {
        progressJob?.cancel()
        progressJob = null
    }

    /**
     * The ticker runs in its own MainScope rather than a view-bound scope, so it has to be
     * cancelled here or it would keep polling after the view is gone.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        videoWindowController?.stop()
        pausePlayback()
        stopProgressTick()
    }

    private fun postPlayPauseState(pause: Boolean) {
        playStateLiveData.postValue(pause)
        LiveEventBus.get<Boolean>("current_album_play_pause_state").post(pause)
    }

    /**
     * Paused resumes with play(false), playing pauses, and any other state, such as after
     * completion, starts with play(true); every branch also updates the ticker and posts the new
     * state.
     */
    fun togglePlayPause() {
        val controller = videoWindowController ?: return

        if (controller.isPaused()) {
            controller.play(false)
            startProgressTick()
            postPlayPauseState(false)
        } else if (controller.isPlaying()) {
            controller.pause()
            stopProgressTick()
            postPlayPauseState(true)
        } else {
            controller.play(true)
            startProgressTick()
            postPlayPauseState(false)
        }
    }
}
