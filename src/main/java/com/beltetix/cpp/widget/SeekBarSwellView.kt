/*
 * Pairs a small and a big seek bar that share max and progress: the small one gets every touch,
 * and the big one is shown over it only while dragging. Touches on this layout are intercepted and
 * forwarded to the small bar. The small bar's listener copies progress into the big bar, swaps
 * their visibility when tracking starts and stops, and then passes each event on to the caller's
 * listener.
 */
package com.beltetix.cpp.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import com.beltetix.cpp.databinding.ViewSeekBarSwellBinding

class SeekBarSwellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    val binding = ViewSeekBarSwellBinding.inflate(LayoutInflater.from(context), this, true)

    // While dragging, the big seek bar is shown in place of the small one
    fun setProxyListener(proxyListener: SeekBar.OnSeekBarChangeListener) {
        // Only the small bar has a listener; the big bar changes only through the progress copy
        // below, and the proxy receives the small bar as its seekBar argument.
        binding.seekbarSmall.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.seekbarBig.progress = progress
                proxyListener.onProgressChanged(seekBar, progress, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                binding.seekbarBig.visibility = View.VISIBLE
                binding.seekbarSmall.alpha = 0f
                proxyListener.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.seekbarBig.visibility = View.INVISIBLE
                binding.seekbarSmall.alpha = 1f
                proxyListener.onStopTrackingTouch(seekBar)

            }

        })
    }

    fun setMaxAndProgress(progress: Int, max: Int) {
        // Max is set before progress because a SeekBar clamps progress to its current max: with an
        // old max of 100, setting progress 150 first would leave 100.
        binding.seekbarSmall.max = max
        binding.seekbarSmall.progress = progress
        binding.seekbarBig.max = max
        binding.seekbarBig.progress = progress
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Stops ancestor views from intercepting the rest of the gesture; the event then goes to
        // the small bar, which fires the listener installed in setProxyListener.
        requestDisallowInterceptTouchEvent(true)
        binding.seekbarSmall.onTouchEvent(event)
        return true
    }

    /**
     * Returning true routes every touch, even one over a child bar, to onTouchEvent above.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return true
    }
}
