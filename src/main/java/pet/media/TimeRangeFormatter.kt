package pet.media

import app.util.TimeUtils

/** The time window of a topic's activity, as "yyyy.MM.dd-yyyy.MM.dd". */
object TimeRangeFormatter {
    fun format(start: Long, end: Long): String =
        TimeUtils.formatDate(start, "yyyy.MM.dd") + "-" + TimeUtils.formatDate(end, "yyyy.MM.dd")
}
