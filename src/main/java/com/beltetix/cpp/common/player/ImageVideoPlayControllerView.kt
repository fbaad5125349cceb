/*
 * Shows a local video inside a VideoPlayWindow. playLocalVideo builds a fresh OSD player and
 * thumbnail view for the URI and adds them as the window's items. showImage adds a snapshot view
 * for captured images only when one is needed. togglePlayPause and setVideoSize pass through to
 * the current player and thumbnail, and do nothing before the first playLocalVideo call.
 */
package com.beltetix.cpp.common.player

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import app.player.ui.ImageVideoOsdView
import app.player.ui.SnapshotView
import app.player.ui.VideoThumbView
import app.video.controller.VideoPlayWindow

class ImageVideoPlayControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : VideoPlayWindow(context, attrs, defStyleAttr) {
    var localPlayer: ImageVideoOsdView? = null

    var localVideoView: VideoThumbView? = null

    var imageView: SnapshotView? = null

    fun togglePlayPause() {
        localPlayer?.let {
            it.togglePlayPause()
        }
    }

    fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        localVideoView?.setThumbSize(videoWidth, videoHeight)
    }

    fun ensureImageView() {
        if (imageView == null) {
            imageView = SnapshotView(context)
            addItem(imageView!!)
        }
    }
    
    fun playLocalVideo(videoUri: String, startTimeMillis: Long?) {
        clearPlayStatusListeners()

        localPlayer = ImageVideoOsdView(context)
        localPlayer?.bind(videoUri, startTimeMillis, this)

        localVideoView = VideoThumbView(context)
        localVideoView?.bindVideo(videoUri, this)

        // imageView is reset after clearItems, so the next showImage creates and adds a new
        // SnapshotView rather than reusing one that is no longer among the items.
        clearItems()
        imageView = null
        localPlayer?.let {
            addItem(it)
        }
        localVideoView?.let {
            addItem(it)
        }
    }

    fun showImage(uri: Uri) {
        ensureImageView()
        imageView?.let {
            it.loadImage(uri)
        }
    }
}
