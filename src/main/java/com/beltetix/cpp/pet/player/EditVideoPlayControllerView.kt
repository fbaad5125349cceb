/*
 * A video player window for the edit screen that loops playback inside a time range. bind() swaps
 * in a new EditVideoPlayOsdView and hands it a progress callback. On each progress update the
 * callback seeks back to the loop start when needed, sets the view model's replay flag, and then
 * passes the position to the caller. Looping stays off until setLoopRange() has stored a usable
 * range.
 */
package com.beltetix.cpp.pet.player

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Lifecycle
import app.video.controller.VideoPlayWindow
import com.beltetix.cpp.pet.viewmodel.VideoEditViewModel

class EditVideoPlayControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoPlayWindow(context, attrs, defStyleAttr) {

    private var osdView: EditVideoPlayOsdView? = null
    /**
     * Both ends stay null until setLoopRange() runs. The loop only acts when both are set, the end
     * is nonzero and the end is greater than the start.
     */
    private var loopStart: Long? = null
    private var loopEnd: Long? = null

    /**
     * 设置循环播放时间
     */
    fun setLoopRange(start: Long, end: Long) {
        this.loopStart = start
        this.loopEnd = end
    }

    /**
     * 设置更多音乐弹窗是否显示（显示时恢复后不自动播放）
     */
    fun setMoreMusicPopupShow(show: Boolean) {
        osdView?.setMoreMusicPopupShow(show)
    }

    /**
     * 重播到开始
     */
    fun seekToLoopStart() {
        val s = loopStart
        val e = loopEnd
        // The same range check runs in the bind callback, so a range of 1000 to 1000 neither loops
        // nor seeks here.
        if (s != null && e != null && e != 0L && e > s) {
            seekTo(s, true)
        }
    }

    fun bind(
        lifecycle: Lifecycle, viewModel: VideoEditViewModel, progressUpdateListener: (Long) -> Unit
    ) {
        // Clears earlier play-status listeners, lifecycle observer and progress tick so a repeated
        // bind does not stack callbacks from a previous OSD.
        clearPlayStatusListeners()
        osdView?.let { lifecycle.removeObserver(it); it.cancelProgressTick() }

        // 添加BindOsd
        val view = EditVideoPlayOsdView(context)
        osdView = view
        view.attachController(this, lifecycle) {
            val s = loopStart
            val e = loopEnd
            if (s != null && e != null && e != 0L && e > s) {
                // Jumps back 200 ms before the end. With s=1000 and e=5000, a tick at 4850 gives
                // 5050 ≥ 5000, so playback seeks to 1000. A position before s also jumps forward
                // to s.
                if (it + 200 >= e || it < s) {
                    // 播放到循环结束时间或早于开始时间，从开始时间播放
                    seekTo(s, true)

                    // The flag is set again on every jump back, not only on the first one.
                    viewModel.replayVideo.value = true
                }
            }
            // Runs on every tick, including one that caused a seek, so the caller receives the
            // position read before the jump.
            progressUpdateListener.invoke(it)
        }
        // Clears the old items first so the new OSD is the only child added.
        clearItems()
        addItem(view)
    }
}
