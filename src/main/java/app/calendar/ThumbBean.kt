/*
 * Pairs a timestamp with an optional ThumbInfo, or null when none is present.
 */
package app.calendar

data class ThumbBean(
    val time: Long,
    val event: ThumbInfo?
)
