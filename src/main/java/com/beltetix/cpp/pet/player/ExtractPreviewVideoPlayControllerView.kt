/*
 * A preview player window. On each bind() it drops the previous OSD's lifecycle observer and
 * play-status listeners, creates a new ExtractPreviewVideoPlayOsdView bound to the given
 * lifecycle, and makes it the only item.
 */
package com.beltetix.cpp.pet.player

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import app.video.controller.VideoPlayWindow

class ExtractPreviewVideoPlayControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoPlayWindow(context, attrs, defStyleAttr) {

    private var osdView: ExtractPreviewVideoPlayOsdView? = null

    /**
     * Kept so the old OSD observer can be removed from the lifecycle it was added to, even when a
     * different lifecycle is bound next.
     */
    private var boundLifecycle: Lifecycle? = null

    fun bind(lifecycle: Lifecycle) {
        clearPlayStatusListeners()
        (osdView as? LifecycleObserver)?.let { boundLifecycle?.removeObserver(it) }
        boundLifecycle = lifecycle

        // 添加BindOsd
        val view = ExtractPreviewVideoPlayOsdView(context)
        osdView = view
        view.bindController(this@ExtractPreviewVideoPlayControllerView, lifecycle)
        clearItems()
        addItem(view)
    }
}
