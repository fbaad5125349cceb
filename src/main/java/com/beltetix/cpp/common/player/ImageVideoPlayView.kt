/*
 * Wraps an inflated layout whose controller view plays a local or HTTP video and sizes the surface
 * container to the video's aspect ratio. playVideo creates the media player, starts playback and
 * registers a start listener. On start and on each configuration change, updateLayoutFromVideoSize
 * reads the video size, and adjustLayout fills the screen height in landscape or the screen width
 * in portrait. snapshot captures the current frame off the main thread, moves it into the phone
 * album and shows the result in the controller's image view.
 */
package com.beltetix.cpp.common.player

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.common.FileUtils2
import app.common.VLog
import app.file.StoragePaths2
import app.popup.LoadingDialogHelper
import app.player.MediaPlayerFactory
import app.protocol.StringUtils
import app.protocol.choose
import app.protocol.isLandscape
import app.res.StringIds
import app.util.ScreenUtils
import app.util2.AlbumUtils
import app.video.controller.BaseVideoWindow
import app.video.controller.PlaybackListener
import com.beltetix.common.base.ui.BaseActivity
import com.beltetix.cpp.databinding.LayoutImageVideoPlayBinding
import com.yalantis.ucrop.util.FileUtils
import common.ui.showText
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageVideoPlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val TAG = "ImageVideoPlayView"

    /**
     * This is lazy, so the loading dialog is only created when snapshot first uses it.
     */
    private val loadingManagerLazy = lazy {
        LoadingDialogHelper.Factory.create(context)
    }

    private val loadingManager by loadingManagerLazy


    private val binding = LayoutImageVideoPlayBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The context must be a BaseActivity. Resizing is skipped while the activity is finishing or
     * not resumed; otherwise the fit is chosen by the current orientation.
     */
    fun adjustLayout(videoWidth: Int, videoHeight: Int) {
        val currentActivity = context as BaseActivity<*>
        if (currentActivity.isFinishing || !currentActivity.isResumed) {
            return
        }

        if (context.isLandscape) {
            fitLandscapeLayout(videoWidth, videoHeight)
        } else {
            fitPortraitLayout(videoWidth, videoHeight)
        }

    }

    fun playVideo(videoUri: String, startTimeMillis: Long?) {
        val playControllerView = binding.playControllerView
        val mediaPlayer = MediaPlayerFactory.create(binding.surfaceView, context, 16, false)
        playControllerView.setMediaPlayer(mediaPlayer!!, binding.surfaceView)

        binding.playControllerView.addMediaPlayerTypes(4)
        binding.playControllerView.playLocalVideo(videoUri, startTimeMillis)
        // The listener is registered after playLocalVideo because that call clears the play status
        // listeners, so an earlier registration would be lost.
        binding.playControllerView.addPlayStatusListener(object : PlaybackListener {
            override fun onStart() {
                updateLayoutFromVideoSize()
            }
        })
        // Any string starting with http, including https, is passed on unchanged. Other strings
        // are parsed into a Uri, falling back to an empty Uri when parsing returns null, and then
        // resolved to a file path.
        val isHttpVideo = videoUri.startsWith("http")
        val emptyUri = Uri.parse("")
        val uri = isHttpVideo.choose(emptyUri, StringUtils.parseUri(videoUri) ?: emptyUri)
        val videoUrl = isHttpVideo.choose(videoUri, "")
        if(isHttpVideo){
            binding.playControllerView.setVideoPath(videoUrl)
        }else{
            val videoPath = FileUtils.getPath(context, uri)
            // If the resolved path does not exist, no video path is set.
            if(FileUtils2.exists(videoPath)){
                binding.playControllerView.setVideoPath(videoPath!!)
            }
        }
    }

    /**
     * Fills the screen height and scales the width to keep the aspect ratio, multiplying before
     * dividing to keep integer precision. For example, a 1920x1080 video on a 1080-high screen
     * gives a width of 1920*1080/1080 = 1920.
     */
    private fun fitLandscapeLayout(videoWidth: Int, videoHeight: Int) {
        val height = ScreenUtils.getScreenHeight(context)
        val layoutParams = binding.surfaceContainer.layoutParams
        val sampleWidth = videoWidth * height / videoHeight
        // The layout params are rewritten only when the size changes, so repeated calls with the
        // same size do not trigger layout again. The controller receives the same size for its
        // thumbnail.
        if (layoutParams.width != sampleWidth || layoutParams.height != height) {
            layoutParams.width = sampleWidth
            layoutParams.height = height
            VLog.debug(
                TAG,
                "layoutParams.width = ${layoutParams.width} layoutParams.height = ${layoutParams.height} videoWidth = $videoWidth videoHeight = $videoHeight"
            )
            binding.surfaceContainer.layoutParams = layoutParams
            binding.playControllerView.setVideoSize(sampleWidth, height)
        }

    }

    /**
     * Fills the screen width and derives the height by integer division. For example, a 1080
     * screen width and a 1920x1080 video give 1080*1080/1920 = 607.
     */
    private fun fitPortraitLayout(videoWidth: Int, videoHeight: Int) {
        val width = ScreenUtils.getScreenWidth(context)
        val layoutParams = binding.surfaceContainer.layoutParams
        val sampleHeight = videoHeight * width / videoWidth
        if (layoutParams.width != width || layoutParams.height != sampleHeight) {
            layoutParams.width = width
            layoutParams.height = sampleHeight
            VLog.debug(
                TAG,
                "layoutParams.width = ${layoutParams.width} layoutParams.height = ${layoutParams.height} videoWidth = $videoWidth videoHeight = $videoHeight"
            )
            binding.surfaceContainer.layoutParams = layoutParams
            binding.playControllerView.setVideoSize(width, sampleHeight)
        }
    }

    /**
     * 保存图片
     */
    fun snapshot() {
        VLog.debug(TAG, "本地图片视频浏览页面准备截图")
        // MainScope runs this on the main thread, so the UI calls before and after withContext
        // stay on it while the capture and file work run on IO.
        MainScope().launch {
            loadingManager.showWithDelay()
            val appSavePath = StoragePaths2.newImagePath()
            // Progress is read before switching threads; its first value, the position shown, is
            // passed as the capture time.
            val progress = binding.playControllerView.getProgress()
            val progressTime = progress.first
            val albumUri = withContext(Dispatchers.IO) {
                VLog.debug(TAG, "本地图片视频浏览页面，播放器截图，appSavePath = $appSavePath，progress = $progress")
                binding.playControllerView.screenshot(appSavePath, progressTime)
                val screenshotFile = File(appSavePath)
                // The file exists only if the capture wrote it. It is removed once it has been
                // added to the album, and a missing file yields null, which is reported as a
                // failure.
                if (screenshotFile.exists()) {
                    // 保存到本地相册
                    val uri = AlbumUtils.addToLocalAlbum(screenshotFile)
                    screenshotFile.delete()
                    VLog.debug(TAG, "本地图片视频浏览页面，文件存在，添加到手机相册并删除缓存文件")
                    return@withContext uri
                }
                null
            }
            loadingManager.dismiss()
            if (albumUri != null) {
                showText(context.getString(StringIds.tips_screenshot_save_album))
                binding.playControllerView.showImage(albumUri)
            } else {
                showText(context.getString(StringIds.tips_screenshot_fail))
            }
        }
    }

    fun togglePlayPause() {
        binding.playControllerView.togglePlayPause()
    }

    fun switchOrientation() {
        binding.playControllerView.switchOrientation()
    }

    fun updateLayoutFromVideoSize() {
        // A zero width or height means the size is not known yet. Skipping in that case also keeps
        // the fit methods from dividing by zero.
        val videoSize = binding.playControllerView.getVideoWidthAndHeight()
        if (videoSize[0] != 0 && videoSize[1] != 0) {
            adjustLayout(videoSize[0], videoSize[1])
        }
    }

    /**
     * Rotation swaps the screen's width and height, so the container is fitted again for the new
     * orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutFromVideoSize()
    }

}
