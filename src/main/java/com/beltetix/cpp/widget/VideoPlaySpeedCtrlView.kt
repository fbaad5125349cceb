package com.beltetix.cpp.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * The playback speed button of the album player: each tap steps 1.0x -> 2.0x -> 0.5x -> 1.0x and
 * runs that speed's action. It is enabled only while the video plays (the paused state is false).
 */
class VideoPlaySpeedCtrlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val speeds = listOf("1.0x", "2.0x", "0.5x")
    private var index = 0

    init {
        text = speeds[0]
    }

    fun observe(owner: LifecycleOwner, pausedState: LiveData<Boolean>, normal: () -> Unit, slow: () -> Unit, fast: () -> Unit) {
        pausedState.observe(owner) { paused -> isEnabled = paused != true }
        setOnClickListener {
            index = (index + 1) % speeds.size
            text = speeds[index]
            when (index) {
                0 -> normal()
                1 -> fast()
                else -> slow()
            }
        }
    }
}
