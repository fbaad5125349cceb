package app.ruler

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/** Set-up of the playback date strip: its rows are rebound in place (no change animation). */
object RecyclerHelper {
    fun setup(recyclerView: RecyclerView, cacheSize: Int) {
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.setItemViewCacheSize(cacheSize)
    }
}
