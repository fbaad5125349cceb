/*
 * Pull-to-refresh header for the smart refresh layout: one centred image that follows the pull,
 * then spins until the refresh ends. The layout calls onMoving while the header is dragged,
 * onStartAnimator when refreshing starts and onFinish when it ends. The shared spin animator
 * decides which of these sets the image's rotation.
 */
package header

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import app.drawable.DrawableIds
import app.protocol.dpToPx
import com.beltetix.common.databinding.SrlHeaderFooterCppBinding
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * The app's pull-to-refresh header: the loading image, which turns while the list refreshes.
 */
class RefreshHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleComponent(context, attrs, 0), RefreshHeader {

    private val binding = SrlHeaderFooterCppBinding.inflate(LayoutInflater.from(context), this)
    /**
     * One full turn per second at constant speed, repeated until cancelled. It is built once and
     * reused by every refresh.
     */
    private val spin = ObjectAnimator.ofFloat(binding.baseImage, "rotation", 0f, 360f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
    }

    init {
        minimumHeight = 60.dpToPx()
        binding.baseImage.setImageResource(DrawableIds.ic_common_loading_refresh)
        // The cast resolves to the inherited RelativeLayout params, which addRule needs. It throws
        // ClassCastException if the image's params are of another type.
        binding.baseImage.layoutParams = (binding.baseImage.layoutParams as LayoutParams).apply {
            width = 24.dpToPx()
            height = 24.dpToPx()
            addRule(CENTER_IN_PARENT)
        }
        // The binding's gif image and no-more-data text are hidden, so the header shows the
        // loading image alone.
        binding.gifImage.isVisible = false
        binding.noMoreDataText.isVisible = false
    }

    /**
     * percent is the pull relative to the header height, so half a pull gives 180 degrees. Once
     * the spin runs, dragging no longer overrides its rotation.
     */
    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        // While pulled the image turns with the distance.
        if (!spin.isRunning) binding.baseImage.rotation = percent * 360f
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        spin.start()
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Cancelling stops the turn where it is. The returned 0 is the delay in milliseconds the
        // layout waits before closing the header.
        spin.cancel()
        return 0
    }
}
