/*
 * The edit screen's player view. It inflates its layout, creates a media player on the surface,
 * and wires that player into EditVideoPlayControllerView. When playback starts, it resizes the
 * surface container to match the video's aspect ratio. The remaining public methods pass loop,
 * seek, stop, mute and popup calls straight to the controller view.
 */
package com.beltetix.cpp.pet.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.whenResumed
import app.player.MediaPlayerFactory
import app.protocol.dpToPx
import app.util.ScreenUtils
import app.video.controller.PlaybackListener
import com.beltetix.common.base.ui.BaseActivity
import com.beltetix.cpp.databinding.LayoutEditVideoPlayBinding
import com.beltetix.cpp.pet.viewmodel.VideoEditViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EditVideoPlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutEditVideoPlayBinding =
        LayoutEditVideoPlayBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 初始化播放器
     */
    fun setupPlayer(
        lifecycle: Lifecycle,
        viewModel: VideoEditViewModel,
        playUrl: String,
        progressUpdateListener: (Long) -> Unit
    ) {
        val player = binding.run {
            MediaPlayerFactory.create(surfaceView, context, 0x00000010, false)
                .apply {
                    videoPlayCtrlView.run {
                        setMediaPlayer(this@apply!!, surfaceView, false)
                        addMediaPlayerTypes(0x00000004)
                        // Must run before addPlayStatusListener(), because bind() clears
                        // play-status listeners and would remove the layout listener added below.
                        bind(lifecycle, viewModel, progressUpdateListener)
                        addPlayStatusListener(object : PlaybackListener {
                            override fun onStart() {
                                // Playback start is the first point where the video's dimensions
                                // are read, so resizing happens here.
                                this@EditVideoPlayView.updateLayoutFromVideo()
                            }
                        })
                        setVideoPath(playUrl)
                    }
                }
        }
        player.apply {
            lifecycle.coroutineScope.launch {
                // Waits 500 ms, then suspends until the lifecycle is resumed before calling play.
                delay(500)
                lifecycle.whenResumed {
                    binding.videoPlayCtrlView.play(true)
                }
            }
        }
    }

    /**
     * 重播到开始
     */
    fun seekToLoopStart() {
        binding.videoPlayCtrlView.seekToLoopStart()
    }

    /**
     * 跳转到指定位置
     */
    fun seekTo(progress: Long) {
        binding.videoPlayCtrlView.seekTo(progress, true)
    }

    /**
     * 宽铺满
     */
    fun fitToWidth(videoWidth: Int, videoHeight: Int) {
        val width = ScreenUtils.getScreenWidth(context)
        // Integer division truncates. For a 1080 px screen and 1920x1080 video: 1080*1080/1920 =
        // 607.
        val height = videoHeight * width / videoWidth

        val lp = binding.llSurfaceView.layoutParams
        // Assigns layoutParams only when the size changed, which avoids an extra layout request on
        // repeated starts.
        if (lp.width != width || lp.height != height) {
            lp.width = width
            lp.height = height
            binding.llSurfaceView.layoutParams = lp
        }
    }

    /**
     * 高铺满
     */
    fun fitToHeight(videoWidth: Int, videoHeight: Int) {
        // Falls back to 335 dp while this view has no measured height. For a height of 1000 px and
        // 720x1280 video, the width is 720*1000/1280 = 562.
        val height = if (this.height > 0) this.height else 335.dpToPx()
        val width = videoWidth * height / videoHeight

        val lp = binding.llSurfaceView.layoutParams
        if (lp.width != width || lp.height != height) {
            lp.width = width
            lp.height = height
            binding.llSurfaceView.layoutParams = lp
        }
    }

    /**
     * 停止播放
     */
    fun stopPlayback() {
        binding.videoPlayCtrlView.stop()
    }

    /**
     * 设置循环播放时间
     */
    fun setLoopRange(start: Long, end: Long) {
        binding.videoPlayCtrlView.setLoopRange(start, end)
    }

    /**
     * 根据视频宽高比调整播放器尺寸
     */
    fun adjustLayout(videoWidth: Int, videoHeight: Int) {
        // Assumes the context is a BaseActivity; any other context throws on the cast. Resizing is
        // skipped while the activity is finishing or isResumed() returns false.
        if ((context as BaseActivity<*>).run { !isFinishing && isResumed() }) {
            when {
                // 竖屏铺满
                videoWidth < videoHeight -> {
                    fitToHeight(videoWidth, videoHeight)
                }
                // 横屏铺满
                else -> {
                    fitToWidth(videoWidth, videoHeight)
                }
            }
        }
    }

    /**
     * 根据视频宽高比更新播放器尺寸
     */
    private fun updateLayoutFromVideo() {
        val videoWidthAndHeight = binding.videoPlayCtrlView.getVideoWidthAndHeight()
        // Skipping zero sizes also keeps the divisions in fitToWidth() and fitToHeight() from
        // dividing by zero.
        if (videoWidthAndHeight[0] != 0 && videoWidthAndHeight[1] != 0) {
            adjustLayout(videoWidthAndHeight[0], videoWidthAndHeight[1])
        }
    }

    /**
     * 设置更多音乐弹窗是否显示（显示时恢复后不自动播放）
     */
    fun setMoreMusicPopupShow(show: Boolean) {
        binding.videoPlayCtrlView.setMoreMusicPopupShow(show)
    }

    /**
     * 静音
     */
    fun setMute(mute: Boolean) {
        binding.videoPlayCtrlView.setMute(mute)
    }
}
