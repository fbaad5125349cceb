/*
 * Provides a thumbnail overlay for the video window controller that stays visible until playback
 * starts. bindController loads the image and registers a playback listener whose onStart hides the
 * view; show() makes it visible again. It ignores window-status and visibility broadcasts, so
 * tap-driven overlay toggling leaves it untouched.
 */
package app.video.thumb

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.video.controller.ChildWindow
import app.video.controller.PlaybackListener
import app.video.controller.VideoWindowController
import com.beltetix.cpp.databinding.LayoutVideoThumbBinding
import com.beltetix.cpp.pet.data.ResObj
import image.loadImage
import app.video.controller.WindowStatus

class VideoThumbView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr),
    ChildWindow {

    val binding: LayoutVideoThumbBinding = LayoutVideoThumbBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * At priority 45 it is inserted after every overlay with priority 45 or lower.
     */
    override fun getPriority(): Int = 45
    override fun getView(): VideoThumbView = this

    fun bindController(videoWindowController: VideoWindowController, resObj: ResObj?) {
        videoWindowController.addPlayStatusListener(object : PlaybackListener {
            override fun onStart() {
                visibility = View.GONE
            }
        })
        // A null resObj passes a null path to loadImage.
        binding.thumbImage.loadImage(resObj?.thumbPath)
    }

    fun show() {
        visibility = View.VISIBLE
    }

    override fun onWindowStatusChanged(windowStatus: WindowStatus) {
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }
}
