package feed.mapping

import app.calendar.DatePart

/** What the playback layouts need from a date-strip adapter, local or cloud. */
interface DatePartAdapterListener {
    fun setOnItemClick(action: (DatePart) -> Unit)
    fun setDarkMode(mode: Boolean)
}
