/*
 * A frame that plays one story's video on a SurfaceView and sizes its preview container to the
 * video's aspect ratio. bindStory first sizes the container from the resource's declared width and
 * height. It then creates a media player, binds the controller view to the story, and gives it the
 * CDN-mapped URL. Later resizes happen on configuration changes and in the PlaybackListener
 * onStart callback, and both use the size the player reports. The view registers itself with
 * PetVideoPlayManager while it is attached to a window.
 */
package com.beltetix.cpp.pet.story.player

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import app.common.VLog
import app.player.MediaPlayerFactory
import app.protocol.isLandscape
import app.util.CDNMapMgr
import app.util.ScreenUtils
import app.video.controller.PlaybackListener
import app.video.thumb.PetVideoPlayManager
import com.beltetix.common.base.ui.BaseActivity
import com.beltetix.cpp.databinding.LayoutPetVideoPlayBinding
import com.beltetix.cpp.pet.data.StoryBean
import com.beltetix.cpp.pet.viewmodel.StoryCommonViewModel
import com.beltetix.cpp.pet.viewmodel.StoryDetailViewModel

/**
 * Description : 宠物故事播放器
 */
class PetVideoPlayView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    def: Int = 0
) : FrameLayout(context, attr, def), PlaybackListener {

    private val binding: LayoutPetVideoPlayBinding = LayoutPetVideoPlayBinding.inflate(
        LayoutInflater.from(context), this@PetVideoPlayView, true
    )

    companion object

    /**
     * 页面可见的时候，是否进行surfaceview的更新
     */
    var needUpdateSurfaceView = true

    /**
     * 是否需要拦截touch事件
     */
    var needInterceptTouchEvent = false

    private fun applyVideoSize(width: Int, height: Int) {
        // Assumes the view lives in a BaseActivity; sizing is skipped while that activity is
        // finishing or not resumed.
        val activity = context as BaseActivity<*>
        if (activity.isFinishing || !activity.isResumed()) {
            return
        }

        /**
         * 横屏：容器高度为屏高，宽度按视频宽高比计算
         * 竖屏：容器宽度为屏宽，高度按视频宽高比计算
         */
        if (this@PetVideoPlayView.context.isLandscape) {
            fitWidthToVideo(width, height)
        } else {
            fitHeightToVideo(width, height)
        }

    }

    /**
     * 以屏幕高度为准，按视频宽高比计算宽度
     */
    private fun fitWidthToVideo(width: Int, height: Int) {
        val screenHeight =
            ScreenUtils.getScreenHeight(context)
        val layoutParams = binding.clPreviewContainer.layoutParams
        // For example, with a screen height of 1080 and a 1920x1080 video: 1080*1920/1080 = 1920.
        // The division is integer, so results truncate. Callers pass only a non-zero height.
        val newWidth = screenHeight * width / height
        // Only assigns layoutParams when the size actually changes, so repeated calls do not
        // request a new layout.
        if (layoutParams.width != newWidth || layoutParams.height != screenHeight) {
            layoutParams.width = newWidth
            layoutParams.height = screenHeight
            VLog.debug(
                "PetVideoPlayView",
                "layoutParams.width = " + layoutParams.width + " layoutParams.height = " + layoutParams.height + " videoWidth = " + width + " videoHeight = " + height
            )
            binding.clPreviewContainer.layoutParams = layoutParams
        }
    }

    /**
     * 以屏幕宽度为准，按视频宽高比计算高度
     */
    private fun fitHeightToVideo(width: Int, height: Int) {
        val screenWidth = ScreenUtils.getScreenWidth(
            context
        )
        val layoutParams = binding.clPreviewContainer.layoutParams as ConstraintLayout.LayoutParams
        // For example, with a screen width of 1080 and a 1920x1080 video: 1080*1080/1920 = 607.
        val newHeight = screenWidth * height / width

        // The full-screen control shows only when the derived height is no more than the screen
        // width. A 1080x1920 portrait video gives 1920 and hides it.
        binding.videoPlayCtrlView.setFullScreenVisible(newHeight <= screenWidth)
        if (layoutParams.width != screenWidth || layoutParams.height != newHeight) {
            layoutParams.width = screenWidth
            layoutParams.height = newHeight
            VLog.debug(
                "PetVideoPlayView",
                "layoutParams.width = " + layoutParams.width + " layoutParams.height = " + layoutParams.height + " videoWidth = " + width + " videoHeight = " + height
            )
            binding.clPreviewContainer.layoutParams = layoutParams
        }
    }

    /**
     * 播放宠物故事视频
     *
     * @param storyBean 宠物故事
     * @param lifecycle 生命周期
     * @param storyCommonViewModel 宠物故事ViewModel
     */
    fun bindStory(
        storyBean: StoryBean,
        lifecycle: Lifecycle,
        storyCommonViewModel: StoryCommonViewModel? = null
    ) {

        // When needUpdateSurfaceView is false, the initial sizing is skipped, and so is the resize
        // in onStart.
        if (needUpdateSurfaceView) {
            applyResolution(storyBean)
        }

        val mediaPlayer = MediaPlayerFactory.create(
            binding.surfaceView,
            context,
            16,
            false
        )

        binding.videoPlayCtrlView.run {
            setMediaPlayer(mediaPlayer, binding.surfaceView, false)
            addMediaPlayerTypes(4)
            bindStory(storyBean, lifecycle, storyCommonViewModel)
            addPlayStatusListener(this@PetVideoPlayView)
            // Uses the first resource's remotePath, or an empty string when the list is empty.
            val videoUrl = CDNMapMgr.instance.mapUrl(
                storyBean.resObjList.firstOrNull()?.remotePath ?: ""
            )
            // Only StoryDetailViewModel checks that the mapped URL is still reachable. The player
            // receives the same URL either way.
            if (storyCommonViewModel is StoryDetailViewModel) {
                storyCommonViewModel.checkResObjValidate(videoUrl)
            }
            setVideoPath(videoUrl)
        }

    }

    /**
     * 按资源的宽高设置画面比例，宽高缺失时按屏宽16:9处理
     */
    private fun applyResolution(storyBean: StoryBean) {
        val resObj = storyBean.resObjList.firstOrNull()
        val zero: Number = 0
        // A missing value or a non-integer string falls back to zero, and a zero in either
        // dimension selects the default size.
        val width: Number = resObj?.resWidth?.toIntOrNull() ?: zero
        val height: Number = resObj?.resHeight?.toIntOrNull() ?: zero

        if (width != zero && height != zero) {
            applyVideoSize(width.toInt(), height.toInt())
        } else {
            val screenWidth = ScreenUtils.getScreenWidth(context)
            // Fallback example: a screen width of 1080 gives 1080x607, which is 16:9.
            applyVideoSize(screenWidth, screenWidth * 9 / 16)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PetVideoPlayManager.add(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-fits after rotation using the player's current video size.
        refreshVideoSize()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        PetVideoPlayManager.remove(this)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // While this flag is set, child views, including the controller, receive no touch events.
        return if (needInterceptTouchEvent) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * PlaybackListener callback; it re-fits the container only when needUpdateSurfaceView is set.
     */
    override fun onStart() {
        if (needUpdateSurfaceView) {
            refreshVideoSize()
        }
    }

    fun startVideo() {
        binding.videoPlayCtrlView.startPlayback()
    }

    fun pauseVideo() {
        binding.videoPlayCtrlView.pausePlayback()
    }

    fun refreshVideoSize() {
        val size = binding.videoPlayCtrlView.getVideoWidthAndHeight()
        // The player may report 0 before the video's dimensions are known. Skipping that case
        // keeps a zero divisor out of both fit methods.
        if (size[0] != 0 && size[1] != 0) {
            applyVideoSize(size[0], size[1])
        }
    }

}
