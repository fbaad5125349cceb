/*
 * A horizontal number picker that slides the numbers 1 to maxNum past a fixed circle in the
 * middle, with the number inside the circle drawn larger in white. The whole state is one
 * scrollOffset: onScroll, onFling, setNum and snapToNearest all move it, every change goes through
 * setAdjustedOffset or setNum, and these push the derived position into currentNum and redraw.
 * Lifting the finger posts tapCallback, which snaps the offset to the nearest number after any
 * fling has run. onMeasure has to run before onDraw, because it sets the center and the circle
 * clip path.
 */
package com.beltetix.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.VLog
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.drawable.StyleableResIds
import app.protocol.StringUtils
import app.protocol.dpToPx
import app.protocol.spToPx
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * @description 横向拉伸的数字转盘
 *
 */
class NumberWheel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val commonPaint by lazy { Paint().also { it.isAntiAlias = true } }

    private val bgPaint by lazy { Paint(commonPaint) }

    private val roundPaint by lazy { Paint(commonPaint) }

    private val commonTextPaint by lazy { TextPaint(commonPaint).also { it.textAlign = Paint.Align.CENTER } }

    private val textPaint by lazy { TextPaint(commonTextPaint) }

    private val textSelectedPaint by lazy { TextPaint(commonTextPaint) }

    private val unitTextPaint by lazy { TextPaint(commonTextPaint) }

    private val roundPath by lazy { Path() }

    private val viewHeight by lazy { dpToPx(76) }

    private val roundRadius by lazy { viewHeight / 2f }

    private val interval by lazy { dpToPx(56).toFloat() }

    private val dp10 by lazy { dpToPx(10).toFloat() }

    /**
     * Lets the wheel scroll half a cell before the first number, to the same distance that
     * maxOffset allows past the last one.
     */
    private val minOffset = -interval / 2

    /**
     * Upper bound of scrollOffset, set by the maxNum setter.
     */
    private var maxOffset = 0f

    /**
     * Distance in pixels that the row of numbers has moved left. Number n sits in the center when
     * this equals (n - 1) * interval.
     */
    private var scrollOffset = 0f

    private var centerX = 0f

    private var centerY = 0f

    var maxNum = 10
        set(value) {
            if (value <= 0) {
                VLog.e("NumberWheel", "参数错误")
                return
            }

            field = value
            // Example: a value of 10 gives 9.5 * interval, half a cell past where number 10 is
            // centered.
            maxOffset = (value - 0.5f) * interval

            invalidate()
        }

    private val currentNumData by lazy { MutableLiveData<Int>().also { it.value = 1 } }

    val currentNum: LiveData<Int> = currentNumData

    // 同一个 Runnable 实例，才能被 removeCallbacks 移除
    private val tapCallback = Runnable {
        snapToNearest()
    }

    private val gestureDetector by lazy {
        GestureDetector(context, SwipeListener(this))
    }

    @ColorInt
    private var bgColor = 0

    /**
     * Rounds the offset to the nearest cell and makes it 1-based. With an interval of 56, an
     * offset of 0 gives 1, 70 gives 2 and 90 gives 3.
     */
    private val currentPos: Int
        get() = (scrollOffset / interval).roundToInt() + 1

    private var unit = ""

    init {
        val arr = context.obtainStyledAttributes(attrs, StyleableResIds.NumberWheel)

        val num = arr.getColor(StyleableResIds.NumberWheel_nwMaxNum, 10)

        bgColor = arr.getColor(
            StyleableResIds.NumberWheel_nwBg,
            ContextCompat.getColor(context, ColorRes.common_transparent_color)
        )

        unit = StringUtils.orDefault(
            arr.getString(StyleableResIds.NumberWheel_nwUnit),
            context.getString(StringResIds.common_feed_plan_util)
        )

        arr.recycle()

        // Goes through the setter, so maxOffset is computed and non-positive values are rejected.
        maxNum = num

        bgPaint.color = bgColor
        roundPaint.color = ContextCompat.getColor(context, ColorRes.common_yellow_bg_color)

        textPaint.textSize = spToPx(20).toFloat()
        textPaint.color = ContextCompat.getColor(context, ColorRes.common_text_tertiary_color)

        textSelectedPaint.textSize = spToPx(34).toFloat()
        textSelectedPaint.color = ContextCompat.getColor(context, ColorRes.common_white_color)

        unitTextPaint.textSize = spToPx(14).toFloat()
        unitTextPaint.color = ContextCompat.getColor(context, ColorRes.common_white_color)
    }

    fun setNum(num: Int) {
        // Unlike setAdjustedOffset, this does not clamp the offset. For example, num 3 gives 2 *
        // interval, and currentPos is then 3.
        scrollOffset = (num - 1) * interval
        currentNumData.value = currentPos
        invalidate()
    }

    private fun setAdjustedOffset(offset: Float) {
        // Keeps the offset within [minOffset, maxOffset] and publishes the rounded position on
        // every frame of a drag or animation.
        scrollOffset = min(max(minOffset, offset), maxOffset)
        currentNumData.value = currentPos
        invalidate()
    }

    fun snapToNearest() {
        val curOff = scrollOffset
        // 计算目标点
        val remainder = curOff % interval
        // Example with an interval of 56: an offset of 70 has a remainder of 14, so it goes down
        // to 56, while 90 has a remainder of 34 and goes up to 112. A negative offset has a
        // negative remainder, which is never above half, so it moves up to 0.
        val endOffset = if (remainder > interval / 2) curOff - remainder + interval else curOff - remainder

        // 计算 end delta
        val endDelta = endOffset - curOff

        // Uses the view's property animator only for its timing. The fraction drives the offset
        // from the start value toward endOffset, and each step is clamped.
        animate().setDuration(200L)
            .setInterpolator(DecelerateInterpolator())
            .setUpdateListener { anim ->
                val p = anim.animatedFraction
                setAdjustedOffset(curOff + endDelta * p)
            }
            .start()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val bgOffset = scrollOffset

        canvas.drawRect(0f, 0f, w, h, bgPaint)

        // 先画常规的数字
        for (i in 0 until maxNum) {
            val num = (i + 1).toString()
            // Places number i + 1 so that it reaches centerX when scrollOffset equals i *
            // interval.
            val x = centerX - bgOffset + i * interval
            canvas.drawText(num, x, centerY, textPaint)
        }

        // Drawn after the plain numbers so that the circle covers them in the middle.
        canvas.drawCircle(centerX, centerY, roundRadius, roundPaint)

        canvas.drawText(unit, centerX, h - dp10, unitTextPaint)

        // The clip stays in place for the rest of this draw, so the second pass shows only the
        // parts of numbers that fall inside the circle. The unit text is drawn before the clip so
        // that it is not cut off.
        canvas.clipPath(roundPath)

        // 再次画特殊的数字
        for (i in 0 until maxNum) {
            val num = (i + 1).toString()
            val x = centerX - bgOffset + i * interval
            canvas.drawText(num, x, centerY, textSelectedPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = widthMeasureSpec
        // The height is always viewHeight, so roundRadius, which is half of it, makes the circle
        // fill the view vertically.
        val height = viewHeight
        setMeasuredDimension(width, height)

        centerY = measuredHeight / 2f
        centerX = measuredWidth / 2f

        roundPath.reset()
        // Rebuilt on each measure so the clip circle follows the new center.
        roundPath.addCircle(centerX, centerY, roundRadius, Path.Direction.CW)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // A new touch cancels a snap still waiting from the previous lift.
            removeCallbacks(tapCallback)
        }

        if (event.action == MotionEvent.ACTION_UP) {
            // The 250 ms delay is longer than the 200 ms fling animation, so the snap starts from
            // where the fling stops.
            postDelayed(tapCallback, 250)
        }

        return gestureDetector.onTouchEvent(event)
    }

    private class SwipeListener(private val wheel: NumberWheel) : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean {
            // Returning true from onDown is what makes GestureDetector go on to report the scroll
            // and fling events that follow.
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val curOff = wheel.scrollOffset
            // The offset moves opposite to the finger. A leftward velocity of -2000 px/s gives
            // endOffset = curOff + 200, and setAdjustedOffset clamps it.
            val endOffset = curOff - velocityX / 10
            val endDelta = endOffset - curOff

            wheel.animate()
                .setDuration(200)
                .setInterpolator(DecelerateInterpolator())
                .setUpdateListener { anim ->
                    val p = anim.animatedFraction
                    wheel.setAdjustedOffset(curOff + endDelta * p)
                }
                .start()

            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // distanceX is the previous x minus the current x, so dragging left raises the offset
            // and brings larger numbers to the center.
            wheel.setAdjustedOffset(wheel.scrollOffset + distanceX)
            return false
        }
    }
}
