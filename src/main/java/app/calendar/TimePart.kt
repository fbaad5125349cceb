package app.calendar

/** One recording on the device's SD card, from its start to its end (ms). */
data class TimePart(
    val startTime: Long,
    val endTime: Long
) {
    fun containsTimestamp(timestamp: Long): Boolean = timestamp in startTime until endTime
}
