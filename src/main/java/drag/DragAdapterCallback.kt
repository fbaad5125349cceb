package drag

/** An adapter whose items can be dragged to a new place (ItemTouchHelperCallback reports each move). */
interface DragAdapterCallback {
    fun onItemMove(from: Int, to: Int)
}
