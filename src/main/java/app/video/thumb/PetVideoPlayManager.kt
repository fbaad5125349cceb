/*
 * Holds a duplicate-free list of registered player views; pauseOthers starts the given view and
 * pauses every other registered one, and null arguments are ignored by all three calls.
 */
package app.video.thumb

import com.beltetix.cpp.pet.story.player.PetVideoPlayView

/**
 * 宠物视频播放单例，管理已登记的 [PetVideoPlayView]
 */
object PetVideoPlayManager {

    private val views = mutableListOf<PetVideoPlayView>()

    fun add(view: PetVideoPlayView?) {
        if (view == null) return
        if (!views.contains(view)) {
            views.add(view)
        }
    }

    fun remove(view: PetVideoPlayView?) {
        if (view == null) return
        views.remove(view)
    }

    fun pauseOthers(view: PetVideoPlayView?) {
        if (view == null) return
        view.startVideo()
        // The started view is skipped by the equality check, so it keeps playing.
        views.forEach { if (it != view) it.pauseVideo() }
    }
}
