/*
 * Supplies the ROI preview's video window controller, reusing the base controller unchanged except
 * that the current duration is fixed.
 */
package com.beltetix.cpp.device.preview.play.roi

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import app.video.controller.BaseVideoWindowController

@SuppressLint("ViewConstructor")
class ROIControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): BaseVideoWindowController(context = context, attrs = attrs, defStyle = defStyleAttr) {

    /**
     * Always zero, so no playback position is tracked.
     */
    override fun getCurrentDuration(): Int {
        return 0
    }

}
