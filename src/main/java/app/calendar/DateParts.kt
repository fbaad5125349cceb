/*
 * Turns a playback event list into day buckets for a calendar. Each event becomes a TimePart
 * through a GMT-zero Calendar, and the parts are grouped by day. The last group is selected, then
 * an empty day is added before and after.
 */
package app.calendar

import app.protocol.PlaybackEventListRsp
import app.util.TimeUtils
import java.util.Calendar

fun List<PlaybackEventListRsp.PlaybackEvent>.toDateParts(): MutableList<DatePart> {
    val timeSpans = this.map { it.toTimeSpan() }
    val dateParts = DatePart.groupEventsByDate(timeSpans)
    if (dateParts.isNotEmpty()) {
        // Selection happens before padding so it lands on the last real group in input order.
        // After add(0, ...), last() still points at that same real group.
        dateParts.last().isSelected = true
        dateParts.add(0, DatePart.createPreviousDatePart(dateParts.first()))
        dateParts.add(DatePart.createNextDatePart(dateParts.last()))
    }
    return dateParts
}

fun PlaybackEventListRsp.PlaybackEvent.toTimeSpan(): TimePart {
    // Only the low 16 bits are kept and read as seconds, so 90 becomes 90,000 ms. A value with all
    // low 16 bits set, such as -1, becomes 65,535 s.
    val length = ((this.duration.toLong() and 0xFFFF) * 1000)
    // Masking reads each field as unsigned. Month is reduced by one because Calendar months start
    // at 0. Calendar is lenient by default, so an out-of-range value rolls over.
    val currentTime = Calendar.getInstance(TimeUtils.getGmtZeroTimeZone()).apply {
        set(Calendar.YEAR, this@toTimeSpan.year.toInt() and 0xFFFF)
        set(Calendar.MONTH, (this@toTimeSpan.month.toInt() and 0xFF) - 1)
        set(Calendar.DAY_OF_MONTH, this@toTimeSpan.day.toInt() and 0xFF)
        set(Calendar.HOUR_OF_DAY, this@toTimeSpan.hour.toInt() and 0xFF)
        set(Calendar.MINUTE, this@toTimeSpan.minute.toInt() and 0xFF)
        set(Calendar.SECOND, this@toTimeSpan.second.toInt() and 0xFF)
        set(Calendar.MILLISECOND, 0)
    }.time.time
    return TimePart(
        currentTime,
        currentTime + length
    )
}
