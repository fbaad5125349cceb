/*
 * Draws a page indicator as a filled circle with "current/total" text centred inside it, and
 * always sizes itself to a square of twice the radius. The position and page count come from
 * BaseIndicatorView, while colours, radius and text size are plain fields read on each draw. The
 * setters only store values and never call invalidate or requestLayout, so they take effect at the
 * next measure or draw pass.
 */
package com.beltetix.cpp.widget.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import com.zhpan.indicator.base.BaseIndicatorView

class PositionIndicatorView(context: Context) :
    BaseIndicatorView(context, null, 0) {

    private val paint: Paint by lazy { Paint() }

    private var circleColor = 0
    private var textColor = 0
    private var textSize = 0f

    /**
     * radius of indicator [px]
     */
    private var radius = 0
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // draw circle
        paint.color = circleColor
        canvas.drawCircle(width.toFloat() / 2, height.toFloat() / 2, radius.toFloat(), paint)

        // draw text
        paint.color = textColor
        paint.textSize = textSize

        // currentPosition is zero-based, so the first page reads "1/N".
        val text = "${currentPosition + 1}/$pageSize"
        val textWidth = paint.measureText(text).toInt()
        val fontMetrics = paint.fontMetricsInt
        // Free vertical space left after the text's top-to-bottom extent; top is negative. With
        // measuredHeight 40, top -20 and bottom 5, this is 40 - 5 - 20 = 15.
        val baseline = measuredHeight - fontMetrics.bottom + fontMetrics.top
        val textX = (width - textWidth) / 2f
        // Half the free space minus top places the baseline so the text box is centred. Continuing
        // the example, 15 / 2 = 7 by integer division, so y = 7 + 20 = 27.
        val textY = (baseline / 2 - fontMetrics.top).toFloat()
        canvas.drawText(text, textX, textY, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Discards the measure specs and whatever super measured, so the view is always radius * 2
        // on both sides.
        setMeasuredDimension(radius * 2, radius * 2)
    }

    /**
     * Does not change the view background; the colour only fills the drawn circle.
     */
    override fun setBackgroundColor(@ColorInt color: Int) {
        circleColor = color
    }

    fun setRadius(radius: Int) {
        this.radius = radius
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
    }

    fun setTextSize(size: Int) {
        this.textSize = size.toFloat()
    }
}
