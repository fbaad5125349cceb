/*
 * Supplies, as a no-argument function, the remaining-time text TimeUtils.formatRemainingTime
 * builds from a fixed duration.
 */
package com.beltetix.cpp.me.remind.adapter

import android.content.Context
import app.util.TimeUtils

class DurationTextProvider(
    private val context: Context,
    private val duration: Long,
) : () -> String {
    override fun invoke(): String {
        return TimeUtils.formatRemainingTime(context, duration)
    }
}
