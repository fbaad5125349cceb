/*
 * Draws a square pie chart from a map of color to value, where each slice takes its share of the
 * values' sum. Slices start at twelve o'clock and follow the map's iteration order. setData
 * replaces the data on the UI queue and redraws, while measureSize picks each side before
 * onMeasure squares them.
 */
package com.beltetix.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.protocol.dpToPx
import kotlin.math.min

class PieChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val commonPaint by lazy { Paint().also { it.isAntiAlias = true } }

    private val piePaint by lazy { Paint(commonPaint) }

    private val defaultSize by lazy { dpToPx(116) }

    private var maxValue = 0f

    private val dataMap = mutableMapOf<Int, Float>()

    /**
     * Falls back to defaultSize when the mode is UNSPECIFIED. Example: AT_MOST 200 px with a
     * default of 300 px gives 200.
     */
    fun measureSize(measureSpec: Int): Int {
        var result = defaultSize

        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)

        when(specMode) {
            // 如果是精确值或者找开销型
            MeasureSpec.AT_MOST -> result = min(result, specSize)
            MeasureSpec.EXACTLY -> result = specSize
        }

        return result
    }

    override fun onDraw(canvas: Canvas) {
        // Skips drawing when the map is empty or no value is above zero.
        if (maxValue <= 0f) {
            return
        }

        var degOffset = -90f
        val total = dataMap.values.sum()
        dataMap.forEach { (color, value) ->
            piePaint.color = color

            // Example: the values 1 and 3 give sweeps of 90 and 270 degrees.
            val angle = value / total * 360

            canvas.drawArc(0f, 0f, width.toFloat(), height.toFloat(), degOffset, angle, true, piePaint)

            degOffset += angle
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val height = measureSize(heightMeasureSpec)
        val width = measureSize(widthMeasureSpec)
        // Keeps the view square, using the smaller side, so the arcs drawn over the full bounds
        // form a circle.
        val size = min(width, height)
        setMeasuredDimension(size, size)
    }

    fun setData(dataMap: Map<Int, Float>) {
        // Posting moves the copy and redraw onto the view's message queue. The map is copied, so
        // later changes to the caller's map are not seen.
        post {
            this.dataMap.clear()
            this.dataMap.putAll(dataMap)

            maxValue = dataMap.values.maxOrNull() ?: 0f
            invalidate()
        }

    }
}
