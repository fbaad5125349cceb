/*
 * A playback overlay that drives a VideoWindowController passed in through bind. bind registers a
 * completion listener, links the speed control to the controller once a lifecycle owner exists,
 * fills the time labels and sets up the seek bar. togglePlayPause and seeking start or stop a
 * coroutine ticker that polls the controller's progress every 50 ms and updates the labels and
 * seek bar. Each play or pause change goes both to a local LiveData and to a LiveEventBus channel,
 * and visibility changes go to a second channel. Detaching stops playback, publishes the paused
 * state and cancels the ticker.
 */
package app.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.common.VLog
import app.protocol.StringUtils
import app.protocol.choose
import app.protocol.isLandscape
import app.util.TimeUtils
import app.video.controller.ChildWindow
import app.video.controller.PlaybackListener
import app.video.controller.VideoWindowController
import app.video.controller.WindowStatus
import com.beltetix.cpp.databinding.LayoutImageVideoOsdBinding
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

class ImageVideoOsdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), ChildWindow {

    private var controller: VideoWindowController? = null
    /**
     * Handle of the running ticker, or null when stopped; it is the only way to cancel it.
     */
    private var progressJob: Job? = null
    private val binding: LayoutImageVideoOsdBinding =
        LayoutImageVideoOsdBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * True means paused. The speed control observes it, and postValue delivers the value on the
     * main thread.
     */
    private val playPauseState by lazy {
        MutableLiveData<Boolean>()
    }

    private fun startProgressTick() {
        // Cancelling first keeps at most one ticker alive, so two loops never write to the same
        // views.
        stopProgressTick()
        // Each start launches into a fresh MainScope, so cancelling progressJob is the only way to
        // end the loop.
        progressJob = flow {
            var i = 1
            while (true) {
                emit(i)
                delay(50)
                // The counter stops at Int.MAX_VALUE instead of overflowing. At 50 ms a tick, that
                // is about 3.4 years of ticks.
                if (i < Int.MAX_VALUE) {
                    ++i
                } else {
                    break
                }
            }
        }.flowOn(Dispatchers.Default)
            .catch { }
            .onEach {
                // Without a controller the pair falls back to zero, so the duration check below
                // skips the update.
                val (currentTime, duration) = controller?.getProgress()
                    ?: (0L to 0L)
                // displayed position is shown 100 ms ahead of the reported one
                val absCurrent = currentTime + 100
                // An unknown duration of 0 leaves the labels untouched. A reported 2000 ms shows
                // as the label and seek position for 2100 ms.
                if (duration > 0) {
                    binding.currentTimeView.text = TimeUtils.formatMillis(absCurrent)
                    binding.totalTimeView.text = TimeUtils.formatMillis(duration)
                    binding.thumbSeekBar.updateProgress(absCurrent)
                }
                VLog.debug("ImageVideoPlayOsdView", "currentTime = $absCurrent, total = $duration")
            }
            .flowOn(Dispatchers.Main)
            .launchIn(MainScope())
    }

    private fun stopProgressTick() {
        progressJob?.cancel()
        progressJob = null
    }

    private fun postPlayPause(isPause: Boolean) {
        playPauseState.postValue(isPause)
        // Other screens follow play and pause through this bus channel, with the same value as the
        // LiveData.
        LiveEventBus.get<Boolean>("current_album_play_pause_state").post(isPause)
    }

    override fun onWindowStatusChanged(windowStatus: WindowStatus) {
        // The lock is released before every visibility change and set again only when the status
        // is normal.
        if (windowStatus == WindowStatus.STATUE_NORMAL) {
            controller?.setLock(false)
            controller?.toggleVisibility(true)
            controller?.setLock(true)
        } else {
            controller?.setLock(false)
            controller?.toggleVisibility(false)
        }
        // Publishes on the same channel as onVisibilityChanged, so listeners see one visible flag
        // from either path.
        LiveEventBus.get<Boolean>("image_video_osd_visible").post(windowStatus == WindowStatus.STATUE_NORMAL)
    }

    override fun getPriority(): Int = 65

    override fun onVisibilityChanged(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
        LiveEventBus.get<Boolean>("image_video_osd_visible").post(visible)
    }

    fun bind(uriStr: String, duration: Long?, ctrl: VideoWindowController) {
        ctrl.addPlayStatusListener(object : PlaybackListener {
            override fun onComplete() {
                ctrl.stop()
                stopProgressTick()
                postPausedState()
            }
        })
        // Locked in portrait, unlocked in landscape.
        ctrl.setLock(!context.isLandscape)
        this.controller = ctrl
        // The speed observers need a lifecycle owner, which is only found once the view is
        // attached. If the view is not attached yet, the setup waits for attachment.
        if (ViewCompat.isAttachedToWindow(this)) {
            findViewTreeLifecycleOwner()?.run {
                // The three callbacks set 1.0, 0.5 and 2.0 speed, in that order.
                binding.speedCtrlView.observe(this, playPauseState, { //1.0
                    ctrl.setSpeedinessPlay(1.0f)
                }, { //0.5
                    ctrl.setSpeedinessPlay(0.5f)
                }, { //2.0
                    ctrl.setSpeedinessPlay(2.0f)
                })
            }
        } else {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Removing itself makes the observer setup run only on the first attach.
                    v.removeOnAttachStateChangeListener(this)
                    findViewTreeLifecycleOwner()?.run {
                        binding.speedCtrlView.observe(this, playPauseState, { //1.0
                            ctrl.setSpeedinessPlay(1.0f)
                        }, { //0.5
                            ctrl.setSpeedinessPlay(0.5f)
                        }, { //2.0
                            ctrl.setSpeedinessPlay(2.0f)
                        })
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }
        binding.currentTimeView.text = TimeUtils.formatMillis(0L)
        // A null duration shows as zero until the ticker reports a real one.
        binding.totalTimeView.text = TimeUtils.formatMillis(duration ?: 0L)
        // Strings starting with "http" (including https) give the seek bar an empty Uri plus the
        // raw string. Any other string gives the parsed Uri, or an empty Uri if parsing fails,
        // plus an empty string.
        val content = uriStr.startsWith("http")
        val http = "".toUri()
        val fileUri = StringUtils.parseUri(uriStr) ?: http
        binding.thumbSeekBar.setVideoUri(choose(content, http, fileUri),
            choose(content, uriStr, ""))
        // Seeking while playing restarts the ticker. Seeking while paused keeps it stopped and
        // seeks without autoPlay.
        binding.thumbSeekBar.onProgressChange = { progress ->
            val isPaused = ctrl.isPaused()
            if (!isPaused) {
                startProgressTick()
                postPlayPause(false)
            }
            ctrl.seekTo(progress, !isPaused)
        }
    }

    /**
     * Only publishes the paused state; it neither pauses the controller nor stops the ticker.
     */
    fun postPausedState() = postPlayPause(true)

    override fun getView(): ImageVideoOsdView? {
        return this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping before publishing means listeners receive the paused state after playback has
        // ended.
        controller?.stop()
        postPausedState()
        stopProgressTick()
    }

    fun togglePlayPause() {
        controller?.run {
            when {
                // Paused resumes with play(false), playing pauses, and any other state, such as
                // after onComplete stopped playback, calls play(true). Every branch keeps the
                // ticker and the published state in step.
                isPaused() -> {
                    play(false)
                    startProgressTick()
                    postPlayPause(false)
                }
                isPlaying() -> {
                    pause()
                    stopProgressTick()
                    postPlayPause(true)
                }
                else -> {
                    play(true)
                    startProgressTick()
                    postPlayPause(false)
                }
            }
        }
    }
}
