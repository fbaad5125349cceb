package app.calendar

/** A device event on the playback day: its time (ms) and type (0 a pet event). */
data class ThumbInfo(
    val time: Long,
    val type: Int
)
