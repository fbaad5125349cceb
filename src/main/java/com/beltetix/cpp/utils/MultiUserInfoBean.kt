/*
 * Decides whether the local user may start live view, playback, talk or ROI entry, given how many
 * live and playback sessions and how much voice use the device already has. Each can* method
 * checks its counts in order. For the first blocking condition it shows a localized message and
 * returns false; otherwise it returns true.
 */
package com.beltetix.cpp.utils

import androidx.annotation.Keep
import app.common.VLog
import app.context.AppContext
import app.res.StringIds
import common.ui.showRes
import common.ui.showText

@Keep
data class MultiUserInfoBean(
    val time: Long = 0,
    /**
     * 实时画面的数量
     */
    val live: Int = 0,
    /**
     * 回放画面的数量
     */
    val playback: Int = 0,
    /**
     * 是否有讲话，有则不能调
     */
    val voice: Int = 0
) {

    /**
     * Any playback session blocks live view. With no playback, live = 2 shows the format message
     * with "2" and returns false, while live = 1 passes.
     */
    fun canLive(): Boolean {
        if (playback > 0) {
            StringIds.device_multi_user_playback.showRes()
            return false
        }
        if (live > 1) {
            showText(
                AppContext.getContext().getString(StringIds.device_multi_user_live_format, live.toString())
            )
            return false
        }
        return true
    }

    /**
     * The case playback = 1 with live = 1 passes. Playback = 1 with live = 0, or playback = 2, is
     * refused and logs the whole bean. With no playback, live of 2 or more shows a wait message.
     */
    fun canPlayback(): Boolean {
        if (playback > 0) {
            if (playback == 1&&live==1){//这种情况下可以进行回放
                return true
            }
            VLog.debug("MultiUserMgr", "禁止了回放，当前状态：$this")
            StringIds.device_multi_user_playback.showRes()
            return false
        }
        if (live > 1) {
            StringIds.device_multi_user_live_plz_wait.showRes()
            return false
        }
        return true
    }

    fun canSpeak(): Boolean {
        if (voice > 0) {
            StringIds.device_multi_user_speak.showRes()
            return false
        }
        return true
    }

    /**
     * 是否能进入ROI
     */
    fun canJumpToRoi(): Boolean {
        if (playback > 0) {
            StringIds.device_multi_user_playback_roi.showRes()
            return false
        }
        if (live > 1) {
            showText(
                AppContext.getContext().getString(StringIds.device_multi_user_live_roi_format, live.toString())
            )
            return false
        }
        return true
    }
}
