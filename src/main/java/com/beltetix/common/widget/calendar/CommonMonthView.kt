package com.beltetix.common.widget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint

import androidx.core.content.ContextCompat

import app.drawable.ColorRes
import app.protocol.dpToPx

import com.haibin.calendarview.MonthView

import com.haibin.calendarview.Calendar

class CommonMonthView(context: Context) : MonthView(context) {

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

    private val dp2: Float by lazy { dpToPx(2).toFloat() }
    private val dp5: Int by lazy { dpToPx(5) }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        return true
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        // The text paint depends on calendar.isCurrentMonth; the selected flag is not used here.
        val paint =  if (calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint
        val cx = x + mItemWidth / 2
        // Text sits mItemHeight / 6 above y, shifted down by mTextBaseLine; with mItemHeight = 60 that is 10 px up.
        val cy = y - mItemHeight / 6
        // Text size scales with mItemWidth, e.g. mItemWidth = 72 gives 20.
        paint.textSize = mItemWidth / 3.6f
        canvas.drawText(calendar.day.toString(), cx.toFloat(), (cy + mTextBaseLine).toFloat(), paint)
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        // The background spans the middle 80% of the width, e.g. mItemWidth = 100 gives x + 10 to x + 90.
        // It is 0.55 * mItemHeight tall and ends at y + mTextBaseLine.
        if (!calendar.scheme.isNullOrEmpty()) {
            val left: Float = x + mItemWidth * 0.1f
            val top: Float = y + mTextBaseLine - mItemHeight * 0.55f
            val right: Float = x + mItemWidth - mItemWidth * 0.1f
            val bottom: Float = (y + mTextBaseLine).toFloat()
            canvas.drawRect(left, top, right, bottom, yellowBgPaint)
        }

        // With no scheme list, only the background is drawn. Lists of size 0 or more than 2 draw
        // no dots.
        var schemeList = calendar.schemes ?: return

        val cx = x + mItemWidth / 2f
        val cy = y + mTextBaseLine + dp5.toFloat()

        when (schemeList.size) {
            1 -> {
                if (schemeList[0].scheme == "normal_event") {
                    canvas.drawCircle(cx, cy, dp2, greenPaint)
                } else {
                    canvas.drawCircle(cx, cy, dp2, redPaint)
                }
            }
            // Two dots are always green on the left and red on the right, whatever their types.
            2 -> {
                // Centres sit 2.8 * dp2 apart, leaving a 0.8 * dp2 gap between dots of radius dp2.
                val offset = dp2 * 1.4f
                canvas.drawCircle(cx - offset, cy, dp2, greenPaint)
                canvas.drawCircle(cx + offset, cy, dp2, redPaint)
            }
        }
    }

}
