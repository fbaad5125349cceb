/*
 * An ItemTouchHelper callback that allows dragging in all four directions and turns swiping off.
 * Each move is forwarded to DragAdapterCallback as a from and to adapter position. The dragged row
 * is scaled up while it is held and scaled back when it is released.
 */
package com.beltetix.common.widget.recyclerview

import drag.DragAdapterCallback
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ItemTouchHelperCallback(private val touchHelperImpl: DragAdapterCallback) :
    ItemTouchHelper.Callback() {

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // The drag flags cover all four directions, and the swipe flags are 0.
        return makeMovementFlags(
            ItemTouchHelper.UP
                    or ItemTouchHelper.DOWN
                    or ItemTouchHelper.LEFT
                    or ItemTouchHelper.RIGHT, 0
        )
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        touchHelperImpl.onItemMove(viewHolder.absoluteAdapterPosition, target.absoluteAdapterPosition)
        // Returning true tells ItemTouchHelper to treat every move as done.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(holder, actionState)
        // ItemTouchHelper passes a null holder when the drag ends, so this scale-up only applies
        // on pick-up; clearView restores the scale to 1.
        holder?.itemView?.animate()?.scaleX(1.05f)?.scaleY(1.05f)?.start()
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.animate()?.scaleX(1f)?.scaleY(1f)?.start()
    }

}
