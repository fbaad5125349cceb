/*
 * Hosts a surface view and a play controller for one video URL, and sizes the surface container to
 * the video once playback starts. startPlayback creates the player, hands it to the controller,
 * binds the lifecycle and registers a start listener. That listener reads the video size and
 * passes it to updateLayoutSize. updateLayoutSize picks fitHeightLayout for portrait video and
 * fitWidthLayout otherwise. Both fit methods write new layout params only when the width or height
 * actually changes.
 */
package com.beltetix.cpp.pet.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import app.player.MediaPlayerFactory
import app.protocol.choose
import app.protocol.dpToPx
import app.util.ScreenUtils
import app.video.controller.PlaybackListener
import com.beltetix.common.base.ui.BaseActivity
import com.beltetix.cpp.databinding.LayoutExtractPreviewVideoPlayBinding

/**
 * @desc 提取预览视频播放器
 *
 */
class ExtractPreviewVideoPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = LayoutExtractPreviewVideoPlayBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * 播放视频
     */
    fun startPlayback(lifecycle: Lifecycle, playUrl: String) {
        val surfaceView = binding.surfaceView
        val absPlayer = MediaPlayerFactory.create(
            surfaceView,
            context,
            16,
            false
        )
        val playController = binding.playControllerView
        playController.setMediaPlayer(absPlayer!!, surfaceView, false)
        playController.addMediaPlayerTypes(4)
        playController.bind(lifecycle)
        // Resizing runs on onStart, when the controller is asked for the video size; the listener
        // is added before setVideoPath, so it is in place before playback can start.
        playController.addPlayStatusListener(object : PlaybackListener {
            override fun onStart() {
                applyPlayerVideoSize()
            }
        })
        playController.setVideoPath(playUrl)
    }

    /**
     * 动态调节播放容器宽高
     *
     * @param videoWidth 视频真实宽
     * @param videoHeight 视频真实高
     */
    fun updateLayoutSize(videoWidth: Int, videoHeight: Int) {
        // Treats the view's context as a BaseActivity and skips the resize while that activity is
        // finishing or not resumed.
        val activity = context as BaseActivity<*>
        if (activity.isFinishing || !activity.isResumed) return
        // Portrait video (width < height) fits to the height; square and landscape video fit to
        // the width.
        if (videoWidth < videoHeight) {
            fitHeightLayout(videoWidth, videoHeight)
        } else {
            fitWidthLayout(videoWidth, videoHeight)
        }
    }

    /**
     * 宽屏模式，固定宽度，高度按比例伸缩
     *
     * @param videoWidth 视频真实宽
     * @param videoHeight 视频真实高
     */
    fun fitWidthLayout(videoWidth: Int, videoHeight: Int) {
        val constraintWidth = ScreenUtils.getScreenWidth(context)
        val surfaceContainer = binding.surfaceContainer
        val lps = surfaceContainer.layoutParams
        // Integer division truncates: a 1080-px screen with a 1920x1080 video gives 1080*1080/1920
        // = 607.
        val targetHeight = constraintWidth * videoHeight / videoWidth
        // Reassigning layoutParams only on change avoids a fresh layout pass when the size is
        // already right.
        if (lps.width != constraintWidth || lps.height != targetHeight) {
            lps.width = constraintWidth
            lps.height = targetHeight
            surfaceContainer.layoutParams = lps
        }
    }

    /**
     * 窄屏模式，固定高度，宽度按比例伸缩
     *
     * @param videoWidth 视频真实宽
     * @param videoHeight 视频真实高
     */
    fun fitHeightLayout(videoWidth: Int, videoHeight: Int) {
        // Uses this view's height once laid out, otherwise the screen height, minus 60dp. Example:
        // 1600 − 180 px at density 3 gives 1420; a 720x1280 video then gets width 798.
        val constraintHeight = choose(height > 0, height, ScreenUtils.getScreenHeight(context)) - dpToPx(60)
        val surfaceContainer = binding.surfaceContainer
        val lps = surfaceContainer.layoutParams
        // Multiplying before dividing means integer division truncates only the final width.
        val targetWidth = videoWidth * constraintHeight / videoHeight
        if (lps.width != targetWidth || lps.height != constraintHeight) {
            lps.width = targetWidth
            lps.height = constraintHeight
            surfaceContainer.layoutParams = lps
        }
    }

    /**
     * 应用视频宽高，调节播放器布局尺寸
     */
    private fun applyPlayerVideoSize() {
        val playController = binding.playControllerView
        val videoWh = playController.getVideoWidthAndHeight()
        // A zero dimension means the size is not known yet, so the layout is left as it is; this
        // also keeps the fit methods from dividing by zero.
        if (videoWh[0] != 0 && videoWh[1] != 0) {
            updateLayoutSize(videoWh[0], videoWh[1])
        }
    }
}
