/*
 * Hosts a video surface and a playback control view, and sizes the surface to the video's aspect
 * ratio. bindPlayer creates a player on the surface, gives it to the control view, attaches the
 * on-screen view with the lifecycle and tag, and sets the video path. A listener calls
 * updateVideoSize when playback starts. Portrait videos are fitted to the view's height and other
 * videos to the screen width. Layout params are only written when the size changes.
 */
package com.beltetix.cpp.pet.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.player.MediaPlayerFactory
import app.protocol.choose
import app.protocol.dpToPx
import app.util.ScreenUtils
import app.video.controller.PlaybackListener
import com.beltetix.common.base.ui.BaseActivity
import com.beltetix.cpp.databinding.LayoutSharePrepareVideoPlayBinding

class SharePrepareVideoPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: LayoutSharePrepareVideoPlayBinding =
        LayoutSharePrepareVideoPlayBinding.inflate(LayoutInflater.from(context), this, true)


     /**
      * The start listener is registered before setVideoPath, so the first start can resize the
      * surface. player!! throws if the factory returns null.
      */
     fun bindPlayer(
        lifecycle: Lifecycle,
        playUrl: String,
        tag: String?
    ) {
        val player = MediaPlayerFactory.create(
            binding.surfaceView,
            context,
            16,
            false
        )
        binding.videoPlayCtrlView.setMediaPlayer(player!!,binding.surfaceView,false)
        binding.videoPlayCtrlView.addMediaPlayerTypes(4)
        binding.videoPlayCtrlView.attachPlayOsd(lifecycle,tag)
        binding.videoPlayCtrlView.addPlayStatusListener(object : PlaybackListener {
            override fun onStart() {
                updateVideoSize()
            }

            override fun onStop() {
                super.onStop()
            }
        })
        binding.videoPlayCtrlView.setVideoPath(playUrl)
    }


    fun pausePlayer(owner: LifecycleOwner) {
        binding.videoPlayCtrlView.onPause(owner)
    }


     /**
      * Index 0 is the width and index 1 the height. Skipping zero sizes keeps both fit methods
      * from dividing by zero.
      */
     fun updateVideoSize() {
        val vt = binding.videoPlayCtrlView.getVideoWidthAndHeight()
        if (vt[0] != 0 && vt[1] != 0) {
            adjustLayout(vt[0], vt[1])
        }
    }



    fun adjustLayout(videoWidth: Int, videoHeight: Int) {
        // Casting the context to BaseActivity throws unless the view's context is a BaseActivity.
        // Resizing is skipped while the activity is finishing or not resumed.
        val root = context as BaseActivity<*>
        if (!root.isFinishing && root.isResumed) {
            // Portrait videos fit the height, landscape videos fit the screen width
            if (videoWidth < videoHeight)
                fitHeight(videoWidth, videoHeight)
            else
                fitWidth(videoWidth, videoHeight)
        }
    }

    fun fitWidth(videoWidth: Int, videoHeight: Int) {
        val width = ScreenUtils.getScreenWidth(context)
        val lp = binding.llSurfaceView.layoutParams
        val fw = width
        // Example: with a 1080-pixel screen and a 1920x1080 video, 1080*1080/1920 = 607 after
        // integer division.
        val fh = (videoHeight * width) / videoWidth

        // Setting layoutParams requests a new layout, so it is skipped when nothing changed.
        if (lp.width != fw || lp.height != fh) {
            lp.width = fw
            lp.height = fh
            binding.llSurfaceView.layoutParams = lp

        }
    }

    fun fitHeight(videoWidth: Int, videoHeight: Int) {
        // Uses the view's laid-out height, or 335 dp before layout. Example: with a height of 1000
        // and a 720x1280 video, the width is 1000*720/1280 = 562.
        val height = choose(this.height > 0, this.height, 335.dpToPx())
        val lp = binding.llSurfaceView.layoutParams
        val fw = (height * videoWidth) / videoHeight
        val fh = height

        if (lp.width != fw || lp.height != fh) {
            lp.width = fw
            lp.height = fh
            binding.llSurfaceView.layoutParams = lp

        }
    }
}
