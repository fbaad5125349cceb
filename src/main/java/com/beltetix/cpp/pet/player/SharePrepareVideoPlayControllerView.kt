/*
 * A video play window that builds a fresh share-page OSD view on each attachPlayOsd call, binds it
 * to this window and the given lifecycle, and makes it the window's only item. Earlier listeners
 * and items are cleared first, so repeated calls leave a single overlay.
 */
package com.beltetix.cpp.pet.player

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.video.controller.VideoPlayWindow

/**
 * @desc 分享页播放控制器
 *
 */
class SharePrepareVideoPlayControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoPlayWindow(context, attrs, defStyleAttr) {

    /**
     * 播放OsdView
     */
    private var osdView: SharePrepareVideoPlayOsdView? = null

    /**
     * 绑定播放OsdView
     */
    fun attachPlayOsd(lifecycle: Lifecycle, tag: String?) {
        // Drops status listeners and, if it is a LifecycleObserver, the previous OSD's observer on
        // the given lifecycle, so the old overlay gets no further callbacks.
        clearPlayStatusListeners()
        (osdView as? LifecycleObserver)?.let { lifecycle.removeObserver(it) }
        val videoOsdView = SharePrepareVideoPlayOsdView(context)
        osdView = videoOsdView
        videoOsdView.bind(this, lifecycle, tag)
        clearItems()
        addItem(videoOsdView)
    }

    /**
     * 将 pause 回调转发给播放OsdView
     */
    fun onPause(owner: LifecycleOwner) {
        // Does nothing until attachPlayOsd has created an OSD.
        osdView?.onPause(owner)
    }
}
