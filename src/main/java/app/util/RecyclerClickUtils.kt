/*
 * Turns any tap on a RecyclerView into a call of a View.OnClickListener, with the RecyclerView
 * itself as the view. It does this by feeding the view's touch events to a GestureDetector through
 * a touch listener.
 */
package app.util

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

object RecyclerClickUtils {

    /**
     * 处理recyclerview 点击事件
     */
    fun handleRecyclerTouch(gestureDetector: GestureDetector, view: View?, event: MotionEvent): Boolean {
        // Only a RecyclerView's events reach the detector; the result decides whether the touch
        // listener consumes the event.
        return if (view is RecyclerView) {
            gestureDetector.onTouchEvent(event)
        } else {
            false
        }
    }

    /**
     * 监听
     */
    @SuppressLint("ClickableViewAccessibility")
    fun attachClickListener(recyclerView: RecyclerView, onClickListener: View.OnClickListener) {
        val gestureDetector = GestureDetector(
            recyclerView.context,
            object : GestureDetector.OnGestureListener {
                override fun onDown(e: MotionEvent): Boolean {
                    // Returning false here and from the other callbacks leaves the events
                    // unconsumed, so the RecyclerView still scrolls and handles them itself.
                    return false
                }

                override fun onShowPress(e: MotionEvent) {
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // Fires once per tap and carries no item position; a drag beyond the touch
                    // slop does not count as a tap.
                    onClickListener.onClick(recyclerView)
                    return false
                }

                override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                    return false
                }

                override fun onLongPress(e: MotionEvent) {
                }

                override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                    return false
                }
            }
        )

        recyclerView.setOnTouchListener { v, event -> handleRecyclerTouch(gestureDetector, v, event) }
    }
}
