package feed.mapping

/**
 * One row of a feeding timeline: a plan time still to come ([hasSnack] false) or a delivery the
 * device recorded ([hasSnack] true). [time] is the millis of that time of day, [mode] 0 for a plan
 * and 1 for a snack, [status] as the rows show it (1 done, 0 failed, 3 bowl empty, 2 to come,
 * -1 plan off), [grainCount] the portions.
 */
data class FeedItem(
    val time: Long,
    val mode: Int,
    val status: Int,
    val grainCount: Int,
    private val record: Boolean,
) {
    val startTime: Long get() = time
    val sortKey: Long get() = time

    fun hasSnack(): Boolean = record
}
