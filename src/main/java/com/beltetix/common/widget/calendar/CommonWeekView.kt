/*
 * Draws one row of the calendar library's week view, one day cell at a time. Each cell gets its
 * day number centred near the top. A cell with a non-empty scheme also gets a yellow box behind
 * the number, and a cell with a scheme list gets one or two dots below it. All positions come from
 * mItemWidth, mItemHeight and mTextBaseLine, so they follow the cell size. The selection hook
 * draws nothing.
 */
package com.beltetix.common.widget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint

import androidx.core.content.ContextCompat

import app.drawable.ColorRes
import app.protocol.dpToPx

import com.haibin.calendarview.WeekView

import com.haibin.calendarview.Calendar

class CommonWeekView(context: Context) : WeekView(context) {
    companion object

    private val basePaint = Paint().apply { isAntiAlias = true }
    private val greenPaint = Paint(basePaint).apply { color = Color.GREEN }
    private val redPaint = Paint(basePaint).apply { color = Color.RED }
    private val textPaint = TextPaint(basePaint).apply {
        color = Color.BLACK
        textAlign = Paint.Align.CENTER
    }
    private val yellowBgPaint = Paint().apply {
        color = ContextCompat.getColor(context, ColorRes.common_yellow_bg_color)
    }

    /**
     * Dot radius and dot gap below the baseline, turned into pixels the first time they are read.
     */
    private val dp2: Float by lazy { dpToPx(2).toFloat() }
    private val dp5: Int by lazy { dpToPx(5) }

    /**
     * Draws no selection marker and returns true.
     */
    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean {
        return true
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean, isSelected: Boolean) {
        val cx = x + mItemWidth / 2
        // Positions are relative to the row top, so y is absent and text starts mItemHeight / 6 above 0.
        val cy = -mItemHeight / 6
        // Text size follows cell width, e.g. mItemWidth = 90 gives 25.
        textPaint.textSize = mItemWidth / 3.6f
        // textPaint is always black, unlike the month view, so days of this and other months look
        // alike.
        canvas.drawText(calendar.day.toString(), cx.toFloat(), (cy + mTextBaseLine).toFloat(), textPaint)
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {
        if (!calendar.scheme.isNullOrEmpty()) {
            val left: Float = x + mItemWidth * 0.1f
            // The box is 0.55 * mItemHeight tall and ends at mTextBaseLine. It covers the middle 80% of mItemWidth.
            val top: Float = mTextBaseLine - mItemHeight * 0.55f
            val right: Float = x + mItemWidth - mItemWidth * 0.1f
            val bottom: Float = mTextBaseLine.toFloat()
            canvas.drawRect(left, top, right, bottom, yellowBgPaint)
        }

        // A null scheme list stops here but keeps any box already drawn; lists of size 0 or above
        // 2 draw no dots.
        var schemeList = calendar.schemes ?: return

        val cx = x + mItemWidth / 2f
        val cy = mTextBaseLine + dp5.toFloat()

        when (schemeList.size) {
            1 -> {
                // A single scheme is green only when its value is "normal_event", otherwise red.
                if (schemeList[0].scheme == "normal_event") {
                    canvas.drawCircle(cx, cy, dp2, greenPaint)
                } else {
                    canvas.drawCircle(cx, cy, dp2, redPaint)
                }
            }
            2 -> {
                // Two schemes always give a green dot on the left and a red one on the right. With
                // dp2 = 4 the centres sit 5.6 px either side of cx, leaving 3.2 px between the
                // dots.
                val offset = dp2 * 1.4f
                canvas.drawCircle(cx - offset, cy, dp2, greenPaint)
                canvas.drawCircle(cx + offset, cy, dp2, redPaint)
            }
        }
    }
}
