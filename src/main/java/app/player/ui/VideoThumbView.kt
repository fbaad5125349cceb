/*
 * Covers a video with its thumbnail until playback starts or completes, then hides itself.
 * bindVideo attaches a playback listener to the controller and loads the image with Glide into
 * thumbImage, showing a placeholder drawable until the image is ready. When the view leaves the
 * window it turns visible again, ready to cover the next video.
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
import com.beltetix.cpp.databinding.LayoutVideoThumbBinding
import common.ui.placeholder

class VideoThumbView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle), ChildWindow {

    val binding =
        LayoutVideoThumbBinding.inflate(LayoutInflater.from(context), this, true)

    private var videoWindowController: VideoWindowController? = null

    override fun getView(): View = this

    override fun getPriority(): Int = 45

    override fun onWindowStatusChanged(windowStatus: WindowStatus) {

    }

    /**
     * The params are set back through the setter so the change triggers a new layout pass.
     */
    fun setThumbSize(width: Int, height: Int) {
        binding?.thumbImage?.layoutParams?.apply {
            this.width = width
            this.height = height
        }?.let {
            binding.thumbImage.layoutParams = it
        }
    }

    /**
     * Either playback event hides the view, and nothing here shows it again until the view is
     * detached.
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
        // The string goes straight to Glide, which accepts URLs and file paths alike.
        binding?.thumbImage?.let {
            Glide.with(binding.thumbImage.context)
                .load(videoUri)
                .apply(
                    placeholder(DrawableIds.pic_device_offline_bg)
                )
                .into(binding.thumbImage)
        }

    }

    override fun onVisibilityChanged(visible: Boolean) {

    }

    /**
     * Makes the thumbnail visible again after the listener hid it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        visibility = View.VISIBLE
    }
}
