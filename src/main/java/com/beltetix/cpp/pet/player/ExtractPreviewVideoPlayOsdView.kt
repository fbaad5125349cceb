/*
 * A FrameLayout overlay for a video window that inflates a play/pause button, seek bar and time
 * label and drives a VideoWindowController. bindController must run first, because the toggle, the
 * progress poll and the lifecycle handlers read the stored controller and skip their controller
 * calls while it is null. On resume the view starts playback and a 50 ms progress poll, and on
 * pause it stops both. The button and seek bar switch playback and the icon in between. The single
 * progressJob field holds the poll, so starting a poll always cancels the one before it.
 */
package com.beltetix.cpp.pet.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.drawable.DrawableIds
import app.protocol.choose
import app.util.TimeUtils
import app.video.controller.ChildWindow
import app.video.controller.PlaybackListener
import app.video.controller.VideoWindowController
import app.video.controller.WindowStatus
import com.beltetix.cpp.databinding.LayoutExtractPreviewVideoOsdBinding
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
 * 提取预览视频OsdView
 *
 */
class ExtractPreviewVideoPlayOsdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChildWindow, DefaultLifecycleObserver, PlaybackListener {

    private val binding = LayoutExtractPreviewVideoOsdBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Null until bindController runs; read by the toggle, each poll tick and the lifecycle
     * callbacks.
     */
    private var controller: VideoWindowController? = null

    /**
     * The running progress poll, or null when stopped; only startProgressTick and stopProgressTick
     * assign it.
     */
    private var progressJob: Job? = null

    override fun getPriority(): Int = 50

    override fun getView(): View = this

    /**
     * 绑定 controller 和 lifecycle
     */
    fun bindController(videoWindowController: VideoWindowController, lifecycle: Lifecycle) {
        // Set before addObserver: a lifecycle that is already resumed replays onResume at once.
        controller = videoWindowController
        lifecycle.addObserver(this)

        // 播放/暂停按钮
        binding.ivPlayPause.setOnClickListener {
            togglePlayback()
        }
        // 滑动进度条
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek: the poll's own progress writes also fire this callback
                // with fromUser false, and without this check they would feed back into seekTo.
                if (fromUser) {
                    // The paused state is read before seeking and its negation is passed to
                    // seekTo; while playing, the poll restarts and the pause icon is shown.
                    val paused = videoWindowController.isPaused()
                    if (!paused) {
                        startProgressTick()
                        updatePlayIcon(false)
                    }
                    videoWindowController.seekTo(progress.toLong(), !paused)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * 播放/暂停切换
     */
    private fun togglePlayback() {
        val ctrl = controller ?: return
        // Three cases: paused resumes with play(false), playing pauses, and any other state
        // (neither paused nor playing) starts with play(true).
        if (ctrl.isPaused()) {
            ctrl.play(false)
            startProgressTick()
            updatePlayIcon(false)
        } else if (ctrl.isPlaying()) {
            ctrl.pause()
            stopProgressTick()
            updatePlayIcon(true)
        } else {
            ctrl.play(true)
            startProgressTick()
            updatePlayIcon(false)
        }
    }

    /**
     * 更新播放/暫停图标
     */
    private fun updatePlayIcon(isPaused: Boolean) {
        val iconRes = choose(
            isPaused,
            DrawableIds.selector_ic_common_play,
            DrawableIds.selector_ic_common_pause
        )
        binding.ivPlayPause.setImageResource(iconRes)
    }

    private fun startProgressTick() {
        // 先停掉已有的刷新任务，避免重复启动后旧任务无法取消
        stopProgressTick()
        // Emits a tick every 50 ms on Dispatchers.Default, effectively endlessly until cancelled;
        // the tick value is unused and only paces the refresh, which is collected on a new
        // MainScope so UI writes run on the main thread.
        progressJob = flow {
            for (tick in 1..Int.MAX_VALUE) {
                emit(tick)
                delay(50)
            }
        }
            .flowOn(Dispatchers.Default)
            .catch { }
            .onEach {
                // Each tick reads (position, duration); with no controller or a zero duration
                // nothing changes, while 15000 of 60000 ms sets max 60000, progress 15000 and the
                // time label.
                val progress = controller?.getProgress()
                val currentPos = progress?.first ?: 0L
                val duration = progress?.second ?: 0L
                if (duration > 0L) {
                    binding.seekbar.max = duration.toInt()
                    binding.seekbar.progress = currentPos.toInt()
                    binding.tvTime.text = "${TimeUtils.formatMillis(currentPos)}/${TimeUtils.formatMillis(duration)}"
                }
            }
            .flowOn(Dispatchers.Main)
            .launchIn(MainScope())
    }

    private fun stopProgressTick() {
        progressJob?.cancel()
        progressJob = null
    }

    /**
     * Ends playback from outside; unlike onPause, it leaves this view registered as a play-status
     * listener.
     */
    override fun onStop() {
        controller?.stop()
        stopProgressTick()
        updatePlayIcon(true)
    }

    fun onFullscreenChanged(isFullscreen: Boolean) {
    }

    override fun onWindowStatusChanged(windowStatus: WindowStatus) {
    }

    /**
     * Unregisters before stopping and then ends the poll, so no status callbacks or UI ticks
     * arrive while the owner is paused.
     */
    override fun onPause(owner: LifecycleOwner) {
        controller?.apply {
            removePlayStatusListener(this@ExtractPreviewVideoPlayOsdView)
            stop()
            updatePlayIcon(true)
        }
        stopProgressTick()
    }

    /**
     * Mirror of onPause; the poll starts even without a controller, but then its ticks update
     * nothing.
     */
    override fun onResume(owner: LifecycleOwner) {
        controller?.apply {
            addPlayStatusListener(this@ExtractPreviewVideoPlayOsdView)
            play(true)
            updatePlayIcon(false)
        }
        startProgressTick()
    }
}
