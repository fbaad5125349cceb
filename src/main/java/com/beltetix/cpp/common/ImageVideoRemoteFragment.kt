/*
 * Shows an album page for a remote URL: initViews plays a video URL or loads an image URL. It then
 * subscribes to the same album events as the local-file page, all bound to the view lifecycle. The
 * caller must set currentUrl and position before the view is created; a null URL skips both the
 * display and the observers. A snapshot request is acted on only while resumed. If permission is
 * denied, ShowRemotePermissionTipAction shows a tip.
 */
package com.beltetix.cpp.common

import android.view.View
import androidx.lifecycle.whenResumed
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.cpp.databinding.FragmentImageVideoRemoteBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import app.file.FileUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.res.StringIds
import image.loadImage
import common.ui.showRes
import app.util.PermissionUtils

/**
 * Keyed by URL, and FileUtils2.isVideoFile on the URL alone decides between video and image, both
 * here and in switchOrientation.
 */
class ImageVideoRemoteFragment : BaseFragment<FragmentImageVideoRemoteBinding>() {
    var position = -1
    var currentUrl: String? = null

    override fun initViews() {
        val url = currentUrl ?: return

        // 初始化视图
        val isVideo = FileUtils.isVideoFile(url)
        binding.videoView.visibility = if (isVideo) View.VISIBLE else View.GONE
        binding.imageView.visibility = if (isVideo) View.GONE else View.VISIBLE

        if (isVideo) {
            // Even when the URL is classed as video, an empty one is not played.
            if (url.isNotEmpty()) {
                binding.videoView.play(url)
            }
        } else {
            binding.imageView.loadImage(url)
        }

        // 事件监听
        LiveEventBus.get<Int>("current_album_position")
            .observeSticky(viewLifecycleOwner) { pos ->
                pos ?: return@observeSticky
                // Only the page whose position equals the posted one toggles, after a 500 ms delay
                // and once resumed. For example, with position 4, a posted 4 toggles this page,
                // and a posted 5 leaves it alone.
                if (pos == position) {
                    launch {
                        delay(500L)
                        whenResumed { binding.videoView.togglePlayPause() }
                    }
                }
            }

        LiveEventBus.get<Unit>("current_album_play_pause_click").observe(viewLifecycleOwner) {
            // Skipped unless resumed, so pages that exist but are not resumed stay unchanged.
            if (isResumed) binding.videoView.togglePlayPause()
        }
        LiveEventBus.get<Unit>("current_album_snapshot").observe(viewLifecycleOwner) {
            if (isResumed) {
                context?.let {
                    PermissionUtils.requestLocationPermission(
                        it,
                        onGranted = { binding.videoView.takeSnapshot() },
                        onDenied = ShowRemotePermissionTipAction,
                    )
                }
            }
        }
    }

    /** The full-screen button's action: the video turns to landscape (or back). */
    fun switchOrientation() {
        val url = currentUrl ?: return
        if (FileUtils.isVideoFile(url)) {
            binding.videoView.switchOrientation()
        }
    }

    /**
     * A single stateless object used as the onDenied callback, showing the permission tip string
     * through showRes.
     */
    private object ShowRemotePermissionTipAction : () -> Unit {
        override fun invoke() {
            StringIds.tips_take_photo_fail_grant_permission.showRes()
        }
    }
}
