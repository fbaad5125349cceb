/*
 * Shows a remote image or video inside a FrameLayout whose layout is inflated into it, wiring a
 * player from MediaPlayerFactory to the inflated play controller. play sets up the player and
 * source, and when playback starts the controller's listener calls resizeToVideo. That reads the
 * video size and, through applyVideoSize, sizes the surface container with fitWidth in landscape
 * or fitHeight otherwise; configuration changes repeat that resize. takeSnapshot captures a frame
 * off the main thread, copies it into the phone album and shows it in the controller. The player
 * held in mediaPlayer is released when the view leaves the window.
 */
package com.beltetix.cpp.common.player

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.common.VLog
import app.common.FileUtils2
import app.file.StoragePaths
import app.file.StoragePaths2
import app.popup.LoadingDialogHelper
import app.player.AbsMediaPlayer
import app.player.MediaPlayerFactory
import app.protocol.StringUtils
import app.protocol.choose
import app.protocol.isLandscape
import app.res.StringIds
import app.util.MediaUtils
import app.util.ScreenUtils
import app.util2.AlbumUtils
import app.video.controller.PlaybackListener
import com.beltetix.common.base.ui.BaseActivity
import com.beltetix.cpp.databinding.LayoutImageVideoRemotePlayBinding
import com.yalantis.ucrop.util.FileUtils
import common.ui.showRes
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 远端图片视频播放
 */
class ImageVideoRemotePlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created only on first use, which in this class is the first takeSnapshot call.
     */
    private val loadingMgr by lazy {
        LoadingDialogHelper.create(context)
    }

    private val logTag = "ImageVideoRemotePlayView"

    private var binding: LayoutImageVideoRemotePlayBinding

    /**
     * Set by play and released in onDetachedFromWindow; null until play has run.
     */
    var mediaPlayer: AbsMediaPlayer? = null

    init {
        binding = LayoutImageVideoRemotePlayBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun applyVideoSize(videoWidth: Int, videoHeight: Int) {
        // Assumes the view is hosted in a BaseActivity, so any other context makes this cast
        // throw. Resizing is skipped while the activity is finishing or not resumed.
        val activity = context as BaseActivity<*>
        if (activity.isFinishing || !activity.isResumed()) return

        val scaleWidth: Boolean = context.isLandscape
        if (scaleWidth) {
            fitWidth(videoWidth, videoHeight)
        } else {
            fitHeight(videoWidth, videoHeight)
        }
    }

    /**
     * Builds a new player on each call and hands it to the controller before the source is set;
     * the start listener resizes the surface once playback begins.
     */
    fun play(videoUri: String) {
        mediaPlayer = MediaPlayerFactory.create(binding.surfaceView, context, 4, false)

        //播放view
        binding.playControllerView.apply {
            setMediaPlayer(this@ImageVideoRemotePlayView.mediaPlayer!!, binding.surfaceView)
            playRemoteVideo(videoUri)
            addPlayStatusListener(object : PlaybackListener {
                override fun onStart() {
                    resizeToVideo()
                }
            })
        }

        // Only strings not starting with "http" are resolved through FileUtils.getPath, and they
        // are set only when that file exists, so a missing local file leaves no source set.
        val isHttp = videoUri.startsWith("http")
        val emptyUri = Uri.parse("")
        val uri: Uri = isHttp.choose(emptyUri, StringUtils.parseUri(videoUri) ?: emptyUri)
        val path: String = isHttp.choose(videoUri, "")
        if (isHttp) {
            binding.playControllerView.setVideoPath(path)
        } else {
            val path = FileUtils.getPath(context, uri)
            if (FileUtils2.exists(path)) {
                binding.playControllerView.setVideoPath(path!!)
            }
        }
    }

    /**
     * Fills the screen height and scales the width to keep the aspect ratio, using integer
     * division: a 640x480 video on a 1080-pixel-high screen becomes 1440x1080. videoHeight must be
     * non-zero; resizeToVideo checks both sides before calling.
     */
    fun fitWidth(videoWidth: Int, videoHeight: Int) {
        val targetHeight = ScreenUtils.getScreenHeight(context)
        val targetWidth = videoWidth * targetHeight / videoHeight
        val layoutParams = binding.surfaceContainer.layoutParams
        // Layout params and the controller's video size are updated only when the target size
        // differs, so repeated calls with the same size change nothing.
        if (layoutParams.width != targetWidth || layoutParams.height != targetHeight) {
            layoutParams.width = targetWidth
            layoutParams.height = targetHeight

            VLog.debug(
                logTag,
                "layoutParams.width = ${layoutParams.width} layoutParams.height = ${layoutParams.height} videoWidth = ${videoWidth} videoHeight = ${videoHeight}"
            )

            binding.surfaceContainer.layoutParams = layoutParams
            binding.playControllerView.setVideoSize(targetWidth, targetHeight)
        }
    }

    /**
     * Fills the screen width and scales the height to keep the aspect ratio: a 1920x1080 video on
     * a 1080-pixel-wide screen gives 1080 by 607, since 1166400 / 1920 truncates to 607.
     * videoWidth must be non-zero.
     */
    fun fitHeight(videoWidth: Int, videoHeight: Int) {
        val targetWidth = ScreenUtils.getScreenWidth(context)
        val targetHeight = videoHeight * targetWidth / videoWidth
        val layoutParams = binding.surfaceContainer.layoutParams
        if (layoutParams.width != targetWidth || layoutParams.height != targetHeight) {
            layoutParams.width = targetWidth
            layoutParams.height = targetHeight

            VLog.debug(
                logTag,
                "layoutParams.width = ${layoutParams.width} layoutParams.height = ${layoutParams.height} videoWidth = ${videoWidth} videoHeight = ${videoHeight}"
            )

            binding.surfaceContainer.layoutParams = layoutParams
            binding.playControllerView.setVideoSize(targetWidth, targetHeight)
        }
    }

    fun takeSnapshot() {
        VLog.debug(
            logTag,
            "远端图片视频浏览页面准备截图",
        )
        // Progress and play state are read on the main thread, and only the save runs on
        // Dispatchers.IO. A null result shows the failure tip; otherwise the album Uri is shown in
        // the controller.
        MainScope().launch {
            loadingMgr.showWithDelay()
            val appSavePath = StoragePaths2.newImagePath()
            // progress.first is what gets passed as the capture position.
            val progress = binding.playControllerView.getProgress()
            val isPause = binding.playControllerView.mediaPlayer?.isPaused() ?: false
            val isPlaying = binding.playControllerView.mediaPlayer?.isPlaying() ?: false
            //position 是当前播放时间，用于截图
            val saveSnapshotResult = withContext(Dispatchers.IO) {
                saveSnapshot(appSavePath, progress, isPause, isPlaying, progress.first)
            }
            loadingMgr.dismiss()
            saveSnapshotResult?.let {
                StringIds.tips_screenshot_save_album.showRes()
                //显示截图
                binding.playControllerView.showImage(it)
            } ?: StringIds.tips_screenshot_fail.showRes()
        }
    }

    /**
     * Writes a frame to appSavePath, then moves it into the album. When either play flag is true,
     * the controller's screenshot is taken at position. Otherwise a frame is read from mVideoPath
     * at position minus 100, clamped at 0 (position 50 reads at 0). It is saved only when a bitmap
     * comes back.
     */
    private suspend fun saveSnapshot(
        appSavePath: String,
        progress: Pair<Long, Long>,
        isPlaying: Boolean,
        isPause: Boolean,
        position: Long
    ): Uri? {
        VLog.debug(
            logTag, "远端图片视频浏览页面，播放器截图，appSavePath = ${appSavePath}，progress = ${progress}，isPlaying = ${isPlaying}，isPause = ${isPause}"
        )
        if (isPlaying.or(isPause)) {
            binding.playControllerView.screenshot(appSavePath, position)
        } else  {
            binding.playControllerView.mVideoPath?.let {
                MediaUtils.getRemoteVideoFrame(it, Math.max(0, position - 100))?.let {
                    StoragePaths.saveBitmap(it, appSavePath)
                }
            }
        }

        // The temporary file is deleted once it has been added to the album. If nothing was
        // written, null is returned.
        val file = File(appSavePath)
        return if (file.exists()) {
            val uri = AlbumUtils.addToLocalAlbum(file)
            file.delete()
            VLog.debug(logTag, "远端图片视频浏览页面，文件存在，添加到手机相册并删除缓存文件")
            uri
        } else {
            null
        }
    }

    fun togglePlayPause() {
        binding.playControllerView.togglePlayPause()
    }

    fun switchOrientation() {
        binding.playControllerView.switchOrientation()
    }

    fun resizeToVideo() {
        // Both sides must be non-zero before resizing, because the fit methods divide by one of
        // them.
        val videoWH: Array<Int> = binding.playControllerView.getVideoWidthAndHeight()
        if (videoWH[0] != 0 && videoWH[1] != 0) {
            applyVideoSize(videoWH[0], videoWH[1])
        }
    }

    /**
     * Re-fits after rotation so that landscape and portrait each pick the matching fit method.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        resizeToVideo()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mediaPlayer?.release()
    }
}
