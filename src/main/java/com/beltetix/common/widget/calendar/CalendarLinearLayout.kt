package com.beltetix.common.widget.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView

import com.haibin.calendarview.CalendarLayout

/**
 * Reports through isScrollToTop() whether the nested scroll view is at its top.
 */
class CalendarLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), CalendarLayout.CalendarScrollView {
    private var scrollView: NestedScrollView? = null

    // True when the nested scroll view exists and is scrolled to its top
    override fun isScrollToTop(): Boolean {
        // The lookup result is cached; while no scroll view is found, each call searches the tree
        // again.
        if (scrollView == null) {
            scrollView = findNestedScrollView(this)
        }
        // With no nested scroll view this is always false.
        return scrollView != null && scrollView!!.scrollY == 0
    }

    // Depth-first search for the first NestedScrollView among the descendants
    private fun findNestedScrollView(viewGroup: ViewGroup): NestedScrollView? {
        if (viewGroup.childCount != 0) {
            for (i in 0..viewGroup.childCount) {
                val childView = viewGroup.getChildAt(i)
                if (childView is NestedScrollView) {
                    return childView
                } else if (childView is ViewGroup) {
                    val scrollView = findNestedScrollView(childView)
                    if (scrollView != null) {
                        return scrollView
                    }
                }
            }
        }
        return null
    }
}
