/*
 * Shows a thumbnail over the video until playback starts or finishes, then hides itself. bindVideo
 * registers the playback listener that does the hiding and loads the image through Glide, showing
 * a placeholder drawable until it loads. Detaching from the window makes the view visible again,
 * so the thumbnail shows if the view is reused.
 */
package app.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.res.DrawableIds
import app.video.controller.ChildWindow
import app.video.controller.PlaybackListener
import app.video.controller.VideoWindowController
import app.video.controller.WindowStatus
import com.bumptech.glide.Glide
import com.beltetix.cpp.databinding.LayoutVideoRemoteThumbBinding
import common.ui.placeholder

/**
 * 视频播放-缩略图
 */
class RemoteVideoThumbView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle), ChildWindow {

    val binding =
        LayoutVideoRemoteThumbBinding.inflate(LayoutInflater.from(context), this, true)

    private var videoWindowController: VideoWindowController? = null

    override fun getView(): View = this

    override fun getPriority(): Int = 45

    override fun onWindowStatusChanged(windowStatus: WindowStatus) {

    }

    /**
     * Writing the changed params back through the layoutParams setter makes the image view request
     * a new layout; changing the fields alone would not.
     */
    fun setThumbSize(width: Int, height: Int) {
        binding?.ivThumb?.layoutParams?.apply {
            this.width = width
            this.height = height
        }?.let {
            binding.ivThumb.layoutParams = it
        }
    }

    /**
     * Both onStart and onComplete hide the whole view, so after a video completes the thumbnail
     * stays hidden until the view is detached.
     */
    fun bindVideo(videoUri: String, videoWindowController: VideoWindowController) {
        videoWindowController?.addPlayStatusListener(object : PlaybackListener {

            override fun onStart() {
                visibility = GONE
            }

            override fun onComplete() {
                visibility = GONE
            }

        })

        this.videoWindowController = videoWindowController
        // videoUri is handed to Glide as a string, so it may be a URL or a local path.
        binding?.ivThumb?.let {
            Glide.with(binding.ivThumb.context)
                .load(videoUri)
                .apply(
                    placeholder(DrawableIds.pic_device_offline_bg)
                )
                .into(binding.ivThumb)
        }

    }

    override fun onVisibilityChanged(visible: Boolean) {

    }

    /**
     * Resets the visibility that the playback listener set to GONE.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        visibility = View.VISIBLE
    }
}
