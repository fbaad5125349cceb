/*
 * Groups time spans into calendar-day buckets and attaches the events that fall on each day. A
 * bucket is keyed both by a "yyyy-MM-dd" string from TimeUtils.formatDate and by a
 * TimeUtils.getDayStart timestamp. Grouping matches on the string, while the day checks compare
 * day-start timestamps. The companion factory builds the list, and the remaining helpers answer
 * day-membership questions or create empty neighbouring days. Only isSelected can be reassigned
 * after construction, though both lists stay mutable.
 */
package app.calendar

import app.util.TimeUtils

data class DatePart(
    val dateStr: String,
    val dateStartTimestamp: Long,
    val timePartList: MutableList<TimePart>,
    val eventList: MutableList<ThumbInfo> = mutableListOf(),
    val isEmptyDatePart: Boolean = false,
    var isSelected: Boolean = false,
) {
    fun isEventOnDate(event: ThumbInfo): Boolean {
        // Two timestamps count as the same day only when getDayStart maps both to this part's
        // stored start.
        return TimeUtils.getDayStart(event.time) == this.dateStartTimestamp
    }

    fun isTimestampOnDate(timestamp: Long): Boolean {
        return TimeUtils.getDayStart(timestamp) == this.dateStartTimestamp
    }

    fun getDateEndTimestamp(): Long {
        return TimeUtils.getDayEnd(dateStartTimestamp)
    }

    fun getStartTimestamp(): Long {
        return dateStartTimestamp
    }

    // First event within two minutes of the given timestamp
    fun findEventNear(timestamp: Long): ThumbInfo? {
        // The window is inclusive at both ends, so a thumb at 1,000,000 ms matches timestamps from
        // 880,000 to 1,120,000. The result is the first match in list order, which may not be the
        // nearest one.
        return eventList.find { thumb ->
            timestamp in thumb.time - 2 * 60 * 1000..thumb.time + 2 * 60 * 1000
        }
    }

    companion object Factory {
        /**
         * Buckets appear in the order their day first occurs in timePart, and spans keep their
         * input order inside each bucket.
         */
        fun groupEventsByDate(
            timePart: List<TimePart>,
            eventList: List<ThumbInfo> = listOf()
        ): MutableList<DatePart> {
            val datePartList = mutableListOf<DatePart>()
            timePart.forEach {
                val dateStr = TimeUtils.formatDate(it.startTime, "yyyy-MM-dd")
                // findLast searches all buckets, so a span for a day seen earlier joins that
                // bucket even when other days come between them.
                val lastDatePart = datePartList.findLast { datePart -> datePart.dateStr == dateStr }
                if (lastDatePart !== null) {
                    lastDatePart.timePartList.add(it)
                } else {
                    datePartList.add(
                        DatePart(
                            dateStr,
                            TimeUtils.getDayStart(it.startTime),
                            mutableListOf(it)
                        )
                    )
                }

            }
            // Every event is tested against every bucket. An event on a day with no time span is
            // dropped.
            datePartList.forEach { datePart ->
                eventList.forEach {
                    if (datePart.isEventOnDate(it)) {
                        datePart.eventList.add(it)
                    }
                }
            }
            return datePartList
        }

        fun createNextDatePart(datePart: DatePart): DatePart {
            // The new day has no spans or events, is marked isEmptyDatePart and starts unselected.
            val nextStartTimestamp = TimeUtils.getNextDayStart(datePart.getStartTimestamp())
            return DatePart(
                dateStr = TimeUtils.formatDate(nextStartTimestamp, "yyyy-MM-dd"),
                dateStartTimestamp = nextStartTimestamp,
                timePartList = mutableListOf(),
                isEmptyDatePart = true
            )
        }

        fun createPreviousDatePart(datePart: DatePart): DatePart {
            // This mirrors createNextDatePart, but one day earlier.
            val previousStartTimestamp = TimeUtils.getPreviousDayStart(datePart.getStartTimestamp())
            return DatePart(
                dateStr = TimeUtils.formatDate(previousStartTimestamp, "yyyy-MM-dd"),
                dateStartTimestamp = previousStartTimestamp,
                timePartList = mutableListOf(),
                isEmptyDatePart = true
            )
        }
    }
}
