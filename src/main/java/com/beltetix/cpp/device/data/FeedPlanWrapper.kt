/*
 * Holds a feed plan's status flag and its list of timed entries, each entry with a time, portion
 * count and power type.
 */
package com.beltetix.cpp.device.data

import device.ui.isSwitchOn
import app.util.TimeUtils

data class FeedPlanWrapper(
    val status: Int? = 0,
    val data: List<FeedPlanData>? = listOf()
) {
    val isOn: Boolean
        get() = status.isSwitchOn()

    data class FeedPlanData(
        val startTime: Int? = 0,
        val copies: Int = 0,
        val powerType: Int = 0
    ) {
        fun getTimeFormatted(pattern: String = "HH:mm"): String {
            // A null startTime returns "unknown" at once. Otherwise the number is padded to four
            // digits, parsed as HHmm and reformatted with the given pattern.
            return TimeUtils.convertFormat(TimeUtils.padFourDigits(startTime ?: return "unknown"), "HHmm", pattern)
        }
    }
}
