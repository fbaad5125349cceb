/*
 * Draws the playback overlay for a story video and drives a VideoWindowController. bindStory
 * stores the controller, story and view model and wires the click and seek handlers.
 * attachController subscribes this view and starts playback, and releasePlayer, also run on
 * detach, stops it and resets the controls. Two main-thread coroutine jobs run alongside: one
 * polls progress every 50 ms, and the other hides the seek bar four seconds after it is shown. The
 * userSeeking flag, set while a seek bar is dragged, stops the poller from moving the thumb and
 * stops the timer from hiding the bar.
 */
package app.video.thumb

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.drawable.DrawableIds
import app.video.controller.ChildWindow
import app.video.controller.PlaybackListener
import app.video.controller.VideoWindowController
import app.protocol.choose
import app.protocol.isLandscape
import app.util.CDNMapMgr
import app.util.TimeUtils
import app.util2.LocalAlbumDownloadUtils
import app.video.controller.WindowStatus
import com.beltetix.cpp.databinding.LayoutPetVideoOsdBinding
import com.beltetix.cpp.pet.data.StoryBean
import com.beltetix.cpp.pet.story.player.PetVideoPlayView
import com.beltetix.cpp.pet.viewmodel.StoryCommonViewModel
import com.beltetix.cpp.pet.viewmodel.StoryDetailViewModel
import com.beltetix.cpp.pet.viewmodel.StoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * 宠物视频播放 OSD 控件，负责播放控制（进度条、播放/暂停按钮）和视频窗口切换。
 */
class PetVideoPlayOsdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ChildWindow, PlaybackListener {

    /**
     * Inflated and attached at construction, so every child view exists before bindStory runs.
     */
    private val binding: LayoutPetVideoOsdBinding =
        LayoutPetVideoOsdBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until bindStory; the handlers that need it return early or do nothing while it is
     * unset.
     */
    private var videoWindowController: VideoWindowController? = null
    private var viewModel: StoryCommonViewModel? = null
    private var story: StoryBean? = null

    /**
     * Returns the controls to their idle look: seek bar hidden but still taking space, duration
     * and view count shown only in story mode, play icon shown.
     */
    private fun resetControls() {
        binding.seekbarContainer.isInvisible = true
        binding.tvDuration.isVisible = isStoryMode
        binding.includeViewCount.countText.visibility =
            if (isStoryMode) View.VISIBLE else View.GONE
        updatePlayIcon(true)
    }

    /**
     * 是否需要展示 视频时长 和 观看量
     */
    private var isStoryMode: Boolean = false
    /**
     * Null until setFullScreenVisible runs; in the normal window status the button is then shown
     * only for true.
     */
    private var fullScreenVisible: Boolean? = null

    private var progressJob: Job? = null
    private var osdVisibleJob: Job? = null
    private val osdVisibleSeconds = 4

    /**
     * Cancels any earlier poller first, so each view runs at most one tick job; the emitted
     * counter only paces the loop and its value is ignored.
     */
    private fun startProgressTick() {
        progressJob?.cancel()
        progressJob = flow {
            var progress = 1
            while (true) {
                emit(progress)
                delay(50)
                // Ends the loop before the counter would overflow.
                if (progress == Integer.MAX_VALUE) {
                    break
                }
                progress++
            }
        }.flowOn(Dispatchers.Default)
            .onEach {
                // The pair is read as position then duration in milliseconds; a missing controller
                // or pair counts as 0.
                val progress = videoWindowController?.getProgress()
                val currentPosition = progress?.first ?: 0L
                val duration = progress?.second ?: 0L

                // Before the player reports anything, the labels keep their previous text.
                if (currentPosition == 0L && duration == 0L) {
                    return@onEach
                }

                // Milliseconds are narrowed to Int for SeekBar, so a 90 second clip gives max
                // 90000.
                val max = duration.toInt()
                val currentPositionInt = currentPosition.toInt()
                val durationStr = TimeUtils.formatMillis(duration)
                binding.tvCurrentTime.text = TimeUtils.formatMillis(currentPosition)
                binding.tvTotalTime.text = durationStr
                binding.tvSeekbarSwellTotalTime.text = durationStr
                // During a drag the thumb stays where the finger put it, while the time labels
                // still update.
                if (!userSeeking) {
                    binding.seekbar.max = max
                    binding.seekbar.progress = currentPositionInt
                    binding.seekbarSwell.setMaxAndProgress(currentPositionInt, max)
                }
            }.flowOn(Dispatchers.Main)
            .launchIn(MainScope())
    }

    private fun stopProgressTick() {
        progressJob?.cancel()
        progressJob = null
    }

    private var userSeeking = false
    /**
     * Picks the action from the controller state: resume from pause, pause while playing, or
     * otherwise treat the tap as a first start that counts a view and makes the enclosing player
     * view the only one playing.
     */
    private fun togglePlayback() {
        val controller = videoWindowController ?: return
        if (controller.isPaused()) {
            controller.play(false)
            startProgressTick()
            updatePlayIcon(false)
        } else if (controller.isPlaying()) {
            controller.pause()
            stopProgressTick()
            updatePlayIcon(true)
        } else {
            // Without an enclosing PetVideoPlayView the first-start tap does nothing.
            val parentView = getParentPlayView()
            if (parentView != null) {
                story?.id?.let { id ->
                    viewModel?.addViewCount(id)
                }
                PetVideoPlayManager.pauseOthers(parentView)
            }
        }
    }

    private fun updatePlayIcon(isPause: Boolean) {
        // true shows the play glyph plus the large centre play button; false shows the pause glyph
        // and hides that button.
        binding.ivPlayPause.setImageResource(choose(isPause, DrawableIds.ic_common_play, DrawableIds.ic_common_pause))
        binding.ivPlay.isVisible = isPause
    }

    override fun onComplete() {
        // Rewinds to the start, passing true for the flag that the seek listener otherwise fills
        // from isPlaying().
        videoWindowController?.seekTo(0L, true)
    }

    override fun onWindowStatusChanged(windowStatus: WindowStatus) {
        when (windowStatus) {
            // Normal status hides the seek bar container and uses the swell bar; any other status
            // hides the full-screen button and enables the tap area instead.
            WindowStatus.STATUE_NORMAL -> {
                updateSeekbarVisibility(false)
                binding.tvFullScreen.isVisible = fullScreenVisible == true
                binding.vClickArea.isVisible = false
                binding.seekbarSwell.isVisible = true
            }

            else -> {
                binding.tvFullScreen.isVisible = false
                binding.vClickArea.isVisible = true
                binding.seekbarSwell.isVisible = false
            }
        }
    }

    override fun onStart() {
    }

    override fun getPriority(): Int  = 50

    override fun onVisibilityChanged(visible: Boolean) {
    }

    override fun getView(): PetVideoPlayOsdView {
        return this
    }

    /**
     * 强制更新进度条显示状态
     */
    fun updateSeekbarVisibility(forceVisible: Boolean) {
        // Portrait hides the container whatever forceVisible says; only landscape honours it.
        // isInvisible keeps the layout space, so the overlay does not shift.
        if (context.isLandscape) {
            binding.seekbarContainer.isInvisible = !forceVisible
        } else {
            binding.seekbarContainer.isInvisible = true
        }
    }

    /**
     * 获得 [PetVideoPlayView]
     *
     */
    fun getParentPlayView(): PetVideoPlayView? {
        // Walks up the parent chain and returns null if the root is reached before a
        // PetVideoPlayView.
        var node = parent
        while (node != null && node !is PetVideoPlayView) {
            node = node.parent
        }
        return node as? PetVideoPlayView
    }

    fun setFullScreenVisible(visible: Boolean) {
        // Remembered so onWindowStatusChanged can restore the button on return to the normal
        // status.
        fullScreenVisible = visible
        binding.tvFullScreen.isVisible = visible
    }


    /**
     * Shared by the regular seek bar and, through setProxyListener, the swell bar, so a drag on
     * either sets the same userSeeking flag.
     */
    private val seekListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // Only user drags update the bubble label; progress set by the poller does not.
                binding.tvSeekbarSwellTime.text = TimeUtils.formatMillis(progress.toLong())
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            userSeeking = true
            showSeekbarTime(true)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // Seeks to the thumb position and keeps the current play or pause state, then restarts
            // the overlay timer so the bar stays up for another four seconds.
            userSeeking = false
            seekBar?.progress?.let {
                startOsdVisibleTick()
                showSeekbarTime(false)
                videoWindowController?.seekTo(it.toLong(), videoWindowController?.isPlaying() ?: false)
            }
        }
    }

    /**
     * 绑定故事数据与播放控制，设置播放、下载、全屏等点击事件及进度条监听。
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindStory(
        controller: VideoWindowController, story: StoryBean, viewModel: StoryCommonViewModel?,
    ) {
        this.videoWindowController = controller
        this.story = story
        this.viewModel = viewModel
        // Story mode follows the concrete view model type: only a StoryViewModel shows duration
        // and view count and hides the swell bar.
        this.isStoryMode = viewModel is StoryViewModel

        // Only the first resource is used for duration and download; an empty list gives a
        // duration of 0 and a null remote path.
        val item = story.resObjList.firstOrNull()

        binding.includeViewCount.countText.isVisible = isStoryMode
        binding.tvDuration.isVisible = isStoryMode
        binding.tvDuration.text = TimeUtils.formatMillis(item?.duration ?: 0L)
        binding.vClickArea.setOnClickListener { togglePlayback() }
        binding.ivPlay.setOnClickListener { togglePlayback() }
        binding.ivPlayPause.setOnClickListener { togglePlayback() }
        binding.root.setOnClickListener {
            // The overlay timer is toggled only after playback has begun, so a tap before the
            // first start does not show the seek bar.
            if (controller.isPlaying() || controller.isPaused()) {
                toggleOsdVisibleTick()
            }

            // 故事模式或横屏时不切换播放
            if (!isStoryMode) {
                if (!context.isLandscape) {
                    togglePlayback()
                }
            }
        }

        binding.seekbarSwell.isVisible = !isStoryMode
        binding.seekbarSwell.setProxyListener(seekListener)
        binding.seekbar.setOnSeekBarChangeListener(seekListener)

        binding.ivDownload.setOnClickListener {
            val remotePath = item?.remotePath
            val url = CDNMapMgr.instance.mapUrl(remotePath ?: "")
            LocalAlbumDownloadUtils.downloadVideo(context, url)
        }
        binding.tvFullScreen.setOnClickListener { controller.switchOrientation() }
    }

    /**
     * 添加播放监听并开始播放，同时启动进度与 OSD 可见性定时器。
     */
    fun attachController() {
        // Removing before adding keeps exactly one registration if attachController runs more than
        // once.
        videoWindowController?.apply {
            removePlayStatusListener(this@PetVideoPlayOsdView)
            addPlayStatusListener(this@PetVideoPlayOsdView)
            play(true)
        }
        startProgressTick()
        startOsdVisibleTick()

        // The static duration label is hidden while playing; resetControls shows it again in story
        // mode.
        binding.tvDuration.isVisible = false
        updatePlayIcon(false)
    }

    /**
     * 启动 OSD 控件可见性倒计时。
     *
     * 在 [osdVisibleSeconds] 秒后（未拖动进度时）隐藏进度条。
     */
    fun startOsdVisibleTick() {
        updateSeekbarVisibility(true)
        osdVisibleJob?.cancel()
        // Emits 1 to 4 at one-second steps; on the fourth the bar is hidden unless a drag is in
        // progress, in which case it stays until the next start or stop.
        osdVisibleJob = flow {
            var second = 1
            while (second <= osdVisibleSeconds) {
                delay(1000)
                emit(second)
                second++
            }
        }.flowOn(Dispatchers.Default)
            .onEach {
                if (it == osdVisibleSeconds && !userSeeking) {
                    updateSeekbarVisibility(false)
                }
            }.onCompletion { }
            .flowOn(Dispatchers.Main)
            .launchIn(MainScope())
    }

    fun stopOsdVisibleTick() {
        // Hides the bar at once, unlike the timer path, which waits.
        updateSeekbarVisibility(false)
        osdVisibleJob?.cancel()
        osdVisibleJob = null
    }

    /**
     * 释放当前播放的视频控制器，并停止进度与可见性定时器。
     */
    fun releasePlayer() {
        // The controller reference is kept, so attachController can subscribe and start it again
        // later.
        videoWindowController?.apply {
            removePlayStatusListener(this@PetVideoPlayOsdView)
            stop()
        }
        stopProgressTick()
        stopOsdVisibleTick()
        resetControls()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releasePlayer()
    }

    fun toggleOsdVisibleTick() {
        // An active timer is taken to mean the bar is showing, so the tap hides it; otherwise the
        // bar is shown for another four seconds.
        if (osdVisibleJob?.isActive == true) {
            stopOsdVisibleTick()
        } else {
            startOsdVisibleTick()
        }
    }

    fun showSeekbarTime(visible: Boolean) {
        // The time bubble and the detail view model's hidden flag change only in portrait outside
        // story mode, and the flag only when the view model is a StoryDetailViewModel.
        if (!isStoryMode) {
            if (!context.isLandscape) {
                binding.clSeekbarSwellTime.isVisible = visible
                (viewModel as? StoryDetailViewModel)?.hiddenLiveData?.value = visible
            }
        }
    }

}
