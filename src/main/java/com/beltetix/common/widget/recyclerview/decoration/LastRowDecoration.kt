package com.beltetix.common.widget.recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts paddingBottom px below the last row (the last spanCount items) of a list or grid. */
class LastRowDecoration(private val spanCount: Int = 1, private val paddingBottom: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = state.itemCount
        if (position >= 0 && position >= count - 1 - (count - 1) % spanCount) outRect.bottom = paddingBottom
    }
}
