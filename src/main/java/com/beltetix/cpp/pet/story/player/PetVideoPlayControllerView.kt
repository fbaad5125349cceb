/*
 * Player window for a single story, with a thumbnail overlay and an OSD view stacked on it.
 * bindStory builds both views and must run before startPlayback or pausePlayback, which do nothing
 * while the views are null. The window also observes the given lifecycle, so the owner's onPause
 * pauses playback.
 */
package com.beltetix.cpp.pet.story.player

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.video.controller.VideoPlayWindow
import app.video.thumb.PetVideoPlayOsdView
import app.video.thumb.VideoThumbView
import com.beltetix.cpp.pet.data.StoryBean
import com.beltetix.cpp.pet.viewmodel.StoryCommonViewModel

/**
 * Description : 专门为PetVideoPlayView服务的控制器
 */
class PetVideoPlayControllerView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    def: Int = 0
) : VideoPlayWindow(context, attr, def), DefaultLifecycleObserver {

    private var osdView: PetVideoPlayOsdView? = null

    private var overlayView: VideoThumbView? = null

    fun setFullScreenVisible(visible: Boolean) {
        osdView?.setFullScreenVisible(visible)
    }

    fun bindStory(
        storyBean: StoryBean,
        lifecycle: Lifecycle,
        vm: StoryCommonViewModel?
    ) {
        lifecycle.addObserver(this)

        // Clearing old listeners and items first keeps a repeated bindStory from stacking
        // duplicate views or callbacks.
        clearPlayStatusListeners()

        osdView = PetVideoPlayOsdView(context)
        osdView!!.bindStory(this, storyBean, vm)

        overlayView = VideoThumbView(context).apply {
            bindController(this@PetVideoPlayControllerView, storyBean.resObjList.firstOrNull())
        }

        clearItems()

        // The overlay is added before the OSD, so it sits in the lower layer.
        addItem(overlayView!!)
        addItem(osdView!!)
    }

    fun startPlayback() {
        osdView?.attachController()
    }

    /**
     * Releases the player instead of only pausing it, then shows the thumbnail overlay in its
     * place.
     */
    fun pausePlayback() {
        osdView?.releasePlayer()
        overlayView?.show()
    }

    override fun onPause(owner: LifecycleOwner) {
        pausePlayback()
    }

}
