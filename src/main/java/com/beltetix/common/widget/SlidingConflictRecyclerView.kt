/*
 * Claims the touch stream from the parent whenever the list can still scroll in any direction on
 * either axis, and otherwise lets the parent intercept. This is re-checked on every event before
 * RecyclerView handles it.
 */
package com.beltetix.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class SlidingConflictRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val canLeftRight = canScrollHorizontally(-1) || canScrollHorizontally(1)
        val canUpDown = canScrollVertically(-1) || canScrollVertically(1)

        if (canLeftRight || canUpDown) {
            parent?.requestDisallowInterceptTouchEvent(true)
        } else {
            parent?.requestDisallowInterceptTouchEvent(false)
        }

        return super.dispatchTouchEvent(ev)
    }

}
