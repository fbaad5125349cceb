/*
 * Watches a stream of frame-rate samples from the caller and reacts to runs of bad ones.
 * judgeLowFrame shows a low-speed message after a short run of low samples and then mutes it for a
 * while. judgeOffline fires a caller action after a longer run of samples at zero or below. Any
 * good sample restarts the matching counter.
 */
package app.util2

import app.drawable.StringResIds
import common.ui.showRes
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LowFrameJudge {
    private var lowFrameCount = 0
    private var offlineCount = 0
    private var lowFrameThreshold = 15
    private var lowFrameCountLimit = 3
    private var isAlertEnabled = true
    private var alertInterval = 60 * 1000L
    private var offlineThreshold = 0
    private var offlineCountLimit = 10

    fun judgeLowFrame(fps: Int) {
        if (fps < lowFrameThreshold) {
            lowFrameCount++
            if (lowFrameCount >= lowFrameCountLimit) {
                if (isAlertEnabled) {
                    StringResIds.common_device_low_net_speed.showRes()
                    lowFrameCount = 0
                    isAlertEnabled = false
                    // With the defaults, three samples below 15 in a row show the message. Later
                    // runs show nothing until this coroutine turns alerts back on 60 seconds
                    // later.
                    MainScope().launch {
                        delay(alertInterval)
                        isAlertEnabled = true
                    }
                }
            }
        } else {
            lowFrameCount = 0
        }
    }

    fun judgeOffline(fps: Int, offlineAction: () -> Unit) {
        if (fps <= offlineThreshold) {
            offlineCount++
            if (offlineCount >= offlineCountLimit) {
                offlineAction.invoke()
                // Because the count resets here, an unbroken stream of zero samples fires the
                // action once for every ten samples.
                offlineCount = 0
            }
        } else {
            offlineCount = 0
        }
    }
}
