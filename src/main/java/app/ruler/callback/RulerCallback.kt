package app.ruler.callback

import com.beltetix.cpp.widget.ruler.PlayBackTimeRulerView

/** What a RulerBinder reads from the playback layout that owns the ruler. */
interface RulerCallback {
    fun getView(): PlayBackTimeRulerView
    fun isAtStart(): Boolean
    fun isAtEnd(): Boolean
}
