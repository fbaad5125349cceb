package feed.mapping

import app.util.TimeUtils

/**
 * One row of the live page's feed timeline ([FeedMapper]): a feeding plan still to come or a feed
 * record of today. [minuteOfDay] orders the rows; [type] 1 marks a planned feed, [status] is the
 * row's state (-1 closed, 2 to be fed, 0 failed, 1 done, 3 food exhausted).
 */
data class FeedItem(
    val minuteOfDay: Int,
    val type: Int,
    val status: Int,
    val copies: Int,
    val isRecord: Boolean,
) {
    val sortKey: Int get() = minuteOfDay

    fun time(): Long = TimeUtils.getTodayStart() + minuteOfDay * 60_000L

    fun isEnabled() = isRecord

    fun amount() = copies

    fun isPlan() = type
}
