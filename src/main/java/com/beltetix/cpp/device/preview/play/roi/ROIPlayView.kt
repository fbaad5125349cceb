/*
 * Plays the ROI preview over TUTK and, as a lifecycle observer, ends the preview when its owner
 * pauses.
 */
package com.beltetix.cpp.device.preview.play.roi

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.common.VLog
import preview.BaseTutkPlayView

/** 移动侦测视频播放器：TUTK*/
@SuppressLint("ViewConstructor")
class ROIPlayView protected constructor(
    context: Context
): BaseTutkPlayView(context, null), DefaultLifecycleObserver {

    fun stopPreview() {
        VLog.debug("tutkDebug", "移动侦测页面关闭预览")
        // Ends the preview by calling startTutkPlay with the current uid, password and channel,
        // and false as the last argument.
        startTutkPlay(
            uid = this.uid,
            password = this.password,
            channel = this.channel,
            false,
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        stopPreview()
    }

    override fun showErrorMessage(errorCode: Int) {
    }

}
