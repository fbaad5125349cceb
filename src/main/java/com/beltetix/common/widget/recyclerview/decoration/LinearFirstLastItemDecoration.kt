/*
 * Pads the first item's left and the last item's right by half the width left over around that
 * item, so each can scroll to the centre, and puts the fixed gap before every other item.
 */
package com.beltetix.common.widget.recyclerview.decoration

import android.graphics.Rect
import android.view.View.MeasureSpec
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts centerBetweenSpace px between the items of a horizontal list and lets the first and the
 * last item scroll to the list's centre.
 */
class LinearFirstLastItemDecoration(private val centerBetweenSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // With no adapter last is -1, so no item gets the trailing edge.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // For a list 1080 wide and an item 200 wide, edge is 440. An item wider than the list gets
        // 0.
        val edge = ((parent.width - itemWidth(view)) / 2).coerceAtLeast(0)
        outRect.left = if (position == 0) edge else centerBetweenSpace
        outRect.right = if (position == last) edge else 0
    }

    private fun itemWidth(view: View): Int {
        // Before the first layout the width is 0, so the item is measured from its layout params.
        // A match_parent or wrap_content width is measured unconstrained.
        if (view.width > 0) return view.width
        val lp = view.layoutParams
        val widthSpec = if (lp != null && lp.width >= 0) MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
        else MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        return view.measuredWidth
    }
}
