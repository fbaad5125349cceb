/*
 * Draws a horizontal range selector: two filled handles joined by top and bottom lines, plus a
 * thin progress marker between them, and lets the user drag either handle or the marker. onLayout
 * resets all three positions from the view width. onTouchEvent picks the element under the press
 * on ACTION_DOWN, moves it on ACTION_MOVE within the padding and a minimum handle gap, and reports
 * pixel positions through onSectionChange and onChangeProgress. onDraw rebuilds the three
 * rectangles from the positions each frame, and hit-testing reads the rectangles left by the
 * latest draw.
 */
package view.crop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.drawable.StyleableResIds
import app.protocol.dpToPx

class CropSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Value of touchState when nothing is being dragged; the other states are declared beside
     * onTouchEvent.
     */
    private var idleState = 0
    /**
     * X coordinate of the marker centre, in pixels; this is the value passed to onChangeProgress.
     */
    internal var midProgress = 0f
    /**
     * X coordinates of the left and right handle centres, in pixels.
     */
    internal var seekLeft = 0f
    internal var seekRight = 0f
    private var dragging = false
    private val color = Color.WHITE
    internal var slideW = dpToPx(14) // 滑块宽
    internal var strokeW = 4f // 边框宽
    internal var slideOutH =  10f // 间隔线 margin，padding
    private var midW = dpToPx(4) // 中间线的宽度
    private var cornerRadius = 16f
    /**
     * Pixel gap between each view edge and the outer edge of the nearest handle at its extreme
     * position.
     */
    internal val slidePadding = 100 // 左右滑块padding间隙
    /**
     * Only the ratio of the default interval to the max interval is used: it sets the minimum gap
     * between the handles, for example 5000 / 30000 = 1/6 of the track.
     */
    internal var maxInterval = 30 * 1000L // 最大间隔
    private var defaultInterval = 5 * 1000L // 初始间隔
    private val strokePaint = Paint()
    private val fillPaint = Paint()
    private val path = Path()
    private val midRect = RectF()
    private val seekLeftRect = RectF()
    private val seekRightRect = RectF()

    init {
        init(context, attrs)
    }

    /**
     * Attribute values fall back to the field defaults when absent; the TypedArray must be
     * recycled once the values are read.
     */
    fun init(context: Context, attrs: AttributeSet?) {
        // Clears the flag that lets the framework skip onDraw for this view.
        setWillNotDraw(false)
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, StyleableResIds.CropSeekBar)
            slideOutH = ta.getDimension(StyleableResIds.CropSeekBar_vc_slide_out_h, slideOutH)
            cornerRadius = ta.getDimension(StyleableResIds.CropSeekBar_vc_radio, cornerRadius)

            ta.recycle()
        }

        strokePaint.isAntiAlias = true
        strokePaint.strokeWidth = strokeW
        strokePaint.color = color
        strokePaint.strokeWidth = strokeW

        fillPaint.isAntiAlias = true
        fillPaint.color = color
        fillPaint.style = Paint.Style.FILL
    }

    /**
     * Handles span from slideOutH to height - slideOutH, while the marker spans the full height so
     * it sticks out above and below the band.
     */
    override fun onDraw(canvas: Canvas) {
        // draw left seek
        seekLeftRect.left = seekLeft - slideW / 2f
        seekLeftRect.top = slideOutH
        seekLeftRect.right = seekLeft + slideW / 2f
        seekLeftRect.bottom = height - slideOutH

        seekRightRect.left = seekRight - slideW / 2f
        seekRightRect.top = slideOutH
        seekRightRect.right = seekRight + slideW / 2f
        seekRightRect.bottom = height - slideOutH

        midRect.left = midProgress - midW / 2f
        midRect.top = 0f
        midRect.right = midProgress + midW / 2f
        midRect.bottom = (height).toFloat()

        // top stroke
        canvas.apply {
            // Lines run between the handles' inner edges and are offset by half the stroke width
            // so they sit inside the band rather than straddling its edge.
            drawLine(
                seekLeftRect.right, slideOutH + strokeW / 2f,
                seekRightRect.left, slideOutH + strokeW / 2f,
                strokePaint
            )
            // bottom stroke
            drawLine(
                seekLeftRect.right, height - slideOutH - strokeW / 2f,
                seekRightRect.left, height - slideOutH - strokeW / 2f,
                strokePaint
            )

            // Left handle outline: only the two outer (left) corners are rounded, each by a
            // quadratic curve whose control point is the square corner.
            path.reset()
            // draw left seek
            path.moveTo(seekLeftRect.left, seekLeftRect.top + cornerRadius)
            path.quadTo(seekLeftRect.left, seekLeftRect.top, seekLeftRect.left + cornerRadius, seekLeftRect.top)
            path.lineTo(seekLeftRect.right, seekLeftRect.top)
            path.lineTo(seekLeftRect.right, seekLeftRect.bottom)
            path.lineTo(seekLeftRect.left + cornerRadius, seekLeftRect.bottom)
            path.quadTo(seekLeftRect.left, seekLeftRect.bottom, seekLeftRect.left, seekLeftRect.bottom - cornerRadius)
            path.lineTo(seekLeftRect.left, seekLeftRect.top + cornerRadius)
            canvas.drawPath(path, fillPaint)

            // Right handle mirrors the left one, rounding only its right corners.
            path.reset()
            // draw right seek
            path.moveTo(seekRightRect.left, seekRightRect.top)
            path.lineTo(seekRightRect.right - cornerRadius, seekRightRect.top)
            path.quadTo(seekRightRect.right, seekRightRect.top, seekRightRect.right, seekRightRect.top + cornerRadius)
            path.lineTo(seekRightRect.right, seekRightRect.bottom - cornerRadius)
            path.quadTo(seekRightRect.right, seekRightRect.bottom, seekRightRect.right - cornerRadius, seekRightRect.bottom)
            path.lineTo(seekRightRect.left, seekRightRect.bottom)
            path.lineTo(seekRightRect.left, seekRightRect.top)
            canvas.drawPath(path, fillPaint)

            // draw mid progress:
            canvas.drawRoundRect(midRect, midW.toFloat(), midW.toFloat(), fillPaint)
        }
        super.onDraw(canvas)
    }

    /**
     * Positions are reset on every layout pass, so dragged positions are lost when layout reruns.
     * With width 1000 and slideW 40: seekLeft = 120, seekRight = 880, and the marker starts just
     * right of the left handle.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // init data
        seekLeft = slidePadding + slideW / 2f
        seekRight = width.toFloat() - slidePadding - slideW / 2f
        midProgress = slidePadding + slideW + midW / 2f

        super.onLayout(changed, left, top, right, bottom)
    }

    private val leftHandleState = 1
    private val rightHandleState = 2
    private val midHandleState = 3
    private var touchState = idleState
    /**
     * ACTION_DOWN returns true only on a hit. Otherwise super handles it, which returns false for
     * a non-clickable view, so the rest of that gesture is not delivered.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        event.apply {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    when {
                        seekLeftRect.contains(x, y) -> {
                            touchState = leftHandleState
                            return true
                        }
                        seekRightRect.contains(x, y) -> {
                            touchState = rightHandleState
                            return true
                        }
                        // The marker's hit zone is widened by 6dp on each side and tests only x,
                        // so any height counts.
                        midRect.left - dpToPx(6) <= x && x <= midRect.right + dpToPx(6) -> {
                            touchState = midHandleState
                            return true
                        }
                        else -> {

                        }
                    }
                }
                // Handle drags report the final marker position once more on release; marker drags
                // already reported on every move.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL-> {
                    // 1. 归位 2. 更新数据
                    dragging = false
                    when (touchState) {
                        leftHandleState,
                        rightHandleState -> {
                            onChangeProgress(midProgress)
                        }
                        else -> {
                        }
                    }
                    touchState = idleState
                }
                MotionEvent.ACTION_MOVE -> {


                    // 移动区域受到可滑动宽高限制
                    val seekBarW = (width - slidePadding * 2).toFloat() // 可滑动的宽度
                    val lengthItem = seekBarW - 2 * slideW
                    val minProgressW = lengthItem * (defaultInterval.toFloat() / maxInterval.toFloat()) // 可滑动区间的最小宽度
                    when (touchState) {
                        // left
                        leftHandleState -> {
                            // seekRight - x - slideW is the gap between the handles' inner edges.
                            // With seekRight 880, x = 700 gives 140 > 120, so the handle follows.
                            // x = 740 gives 100, so it stops at 880 - 120 - 40 = 720.
                            if (x > slidePadding + slideW / 2f) {
                                if (seekRight - event.x - slideW > minProgressW) {
                                    seekLeft = event.x // 因为左边是按下的中点
                                } else {
                                    seekLeft = seekRight - minProgressW - slideW
                                }
                            } else {
                                // A touch within half a handle width of the padding, or left of it,
                                // snaps the handle centre to its leftmost position.
                                seekLeft = slidePadding + slideW / 2f
                            }
                            // update mid progress
                            midProgress = seekLeft + slideW / 2f + midW / 2f
                            dragging = true
                            // Each handle move first snaps the marker against that handle's inner
                            // edge, then fires both callbacks.
                            onSectionChange(seekLeft, seekRight)
                            onChangeProgress(midProgress)
                            invalidate()
                            return true
                        }
                        rightHandleState -> {
                            // Mirrors the left handle: a touch past the right limit snaps to width
                            // - slidePadding - slideW / 2. Otherwise the handle stays at least
                            // minProgressW plus a handle width right of seekLeft.
                            if (x < width - slidePadding - slideW / 2f) {
                                if (event.x - seekLeft - slideW > minProgressW) {
                                    seekRight = event.x
                                } else {
                                    seekRight = seekLeft + minProgressW + slideW
                                }
                            } else {
                                seekRight = width - slidePadding - slideW / 2f
                            }

                            // The marker sits against the right handle's inner edge, so dragging
                            // this handle moves the marker with it.
                            midProgress = seekRight - slideW / 2f - midW / 2f
                            dragging = true
                            onSectionChange(seekLeft, seekRight)
                            onChangeProgress(midProgress)
                            invalidate()
                            return true
                        }
                        midHandleState -> {
                            // The marker follows only while x lies between the handles' inner
                            // edges. Outside that range it keeps its last position, but the
                            // callback still fires with that value.
                            if (seekLeft + slideW / 2f <= x && x <= seekRight - slideW / 2f) {
                                // move mid progress
                                midProgress = event.x
                            }
                            dragging = false
                            onChangeProgress(midProgress)
                            invalidate()
                            return true
                        }
                        // Reached when ACTION_DOWN missed every element, so the move is left to
                        // the framework.
                        idleState -> {
                            return super.onTouchEvent(event)
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Callbacks default to empty handlers so they can be called without null checks; both receive
     * pixel x coordinates, not times.
     */
    internal var onChangeProgress : (Float) -> Unit = NoOpProgressListener::onProgressChanged
    internal var onSectionChange : (Float, Float) -> Unit = NoOpSectionListener::onSectionChanged

    /**
     * Default progress handler that ignores every value.
     */
    private object NoOpProgressListener {
        fun onProgressChanged(midProgress: Float) {
        }
    }

    /**
     * Default section handler that ignores every pair of handle positions.
     */
    private object NoOpSectionListener {
        fun onSectionChanged(seekLeft: Float, seekRight: Float) {

        }
    }
}
