/*
 * Shows one album entry, either a local video or an image, and reacts to album-wide events posted
 * on LiveEventBus. The caller must set currentFile and position before the view is created. With
 * no file, initViews returns at once and registers no observers. A video plays from uri, falling
 * back to remotePath; an image loads its uri with Glide. Observers toggle playback when this page
 * becomes the current position or on the shared play/pause click, and take a snapshot on request.
 */
package com.beltetix.cpp.common

import android.net.Uri
import android.view.View
import androidx.lifecycle.whenResumed
import com.bumptech.glide.Glide
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.common.database.entities.VFile
import com.beltetix.common.database.entities.VVideo
import com.beltetix.cpp.databinding.FragmentImageVideoBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.common.VLog
import app.res.StringIds
import common.ui.getDefaultOptions
import common.ui.showText
import app.util.PermissionUtils

class ImageVideoFragment : BaseFragment<FragmentImageVideoBinding>() {
    /**
     * Compared with each posted album position and stays -1 unless the caller sets it.
     */
    var position = -1
    var currentFile: VFile? = null

    override fun initViews() {
        val f = currentFile ?: return

        // 初始化视图
        val isVideo = f.isVideo()
        binding.videoView.visibility = if (isVideo) View.VISIBLE else View.GONE
        binding.imageView.visibility = if (isVideo) View.GONE else View.VISIBLE

        if (isVideo) {
            // An empty uri counts as missing, like null, so remotePath is used instead.
            val videoPath = if (f.uri.isNullOrEmpty()) f.remotePath else f.uri
            if (videoPath.isNullOrEmpty()) {
                VLog.error(javaClass.simpleName, "videoPath isNullOrEmpty")
            } else {
                // The cast relies on entries whose isVideo() is true being VVideo, so their
                // duration can be passed to the player.
                binding.videoView.playVideo(videoPath, (f as VVideo).duration)
            }
        } else {
            f.uri?.let {
                val imageView = binding.imageView
                Glide.with(imageView.context).load(Uri.parse(it)).apply(getDefaultOptions()).into(imageView)
            }
        }

        // Sticky, so a page created after the position was posted still gets the latest value.
        // With position 2 and a posted 2, playback toggles after 500 ms, once the fragment is
        // resumed; pages holding other positions ignore it.
        LiveEventBus.get<Int>("current_album_position")
            .observeSticky(this) { pos ->
                pos ?: return@observeSticky
                if (pos == position) {
                    launch {
                        delay(500L)
                        whenResumed { binding.videoView.togglePlayPause() }
                    }
                }
            }

        LiveEventBus.get<Unit>("current_album_play_pause_click").observe(this) {
            // isResumed keeps fragments that exist but are not resumed from toggling on the shared
            // click.
            if (isResumed) binding.videoView.togglePlayPause()
        }
        LiveEventBus.get<Unit>("current_album_snapshot").observe(viewLifecycleOwner) {
            context?.let {
                PermissionUtils.requestLocationPermission(
                    it,
                    onGranted = { binding.videoView.snapshot() },
                    onDenied = { showText(getString(StringIds.tips_take_photo_fail_grant_permission)) },
                )
            }
        }
    }

    fun resetScale() {
        val f = currentFile ?: return

        if (!f.isVideo()) {
            // Only images are reset, and only when zoomed; a video entry leaves this a no-op.
            if (binding.imageView.scale != 1f) {
                binding.imageView.scale = 1f
            }
        }
    }

    /** The full-screen button's action: the video turns to landscape (or back). */
    fun switchOrientation() {
        val f = currentFile ?: return

        if (f.isVideo()) {
            binding.videoView.switchOrientation()
        }
    }
}
