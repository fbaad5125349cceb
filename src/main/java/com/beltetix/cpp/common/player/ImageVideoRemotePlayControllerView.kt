/*
 * Shows a remote video inside a VideoPlayWindow. playRemoteVideo clears the play status listeners,
 * creates a remote OSD player and thumbnail view bound to the URI, and replaces the window's items
 * with them. showImage adds a snapshot view when one is needed and loads the URI into it.
 * togglePlayPause and setVideoSize do nothing until playRemoteVideo has run.
 */
package com.beltetix.cpp.common.player

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import app.player.ui.ImageVideoRemotePlayOsdView
import app.player.ui.RemoteVideoThumbView
import app.player.ui.SnapshotView
import app.video.controller.VideoPlayWindow

class ImageVideoRemotePlayControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : VideoPlayWindow(context, attrs, defStyleAttr) {

    var remotePlayer: ImageVideoRemotePlayOsdView? = null
    var remoteVideoView: RemoteVideoThumbView? = null
    var imageView: SnapshotView? = null

    /**
     * Creates the image view once and adds it as an item; later calls reuse the same view until the items are cleared.
     */
    private fun ensureImageView() {
        if (imageView == null) {
            imageView = SnapshotView(context)
            addItem(imageView!!)
        }
    }

    fun togglePlayPause() {
        remotePlayer?.let {
            it.togglePlayPause()
        }
    }

    fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        remoteVideoView?.setThumbSize(videoWidth, videoHeight)
    }

    fun playRemoteVideo(videoUri: String) {
        clearPlayStatusListeners()
        remotePlayer = ImageVideoRemotePlayOsdView(context)
        remotePlayer?.bindVideo(videoUri, this)

        remoteVideoView = RemoteVideoThumbView(context)
        remoteVideoView?.bindVideo(videoUri, this)

        // imageView is cleared together with the items, so ensureImageView creates a new view
        // instead of skipping creation after the old one has been removed.
        clearItems()
        imageView = null
        remotePlayer?.let {
            addItem(it)
        }
        remoteVideoView?.let {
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
