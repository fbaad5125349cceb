/*
 * Draws one week row of a calendar widget, cell by cell: a yellow rounded selection fill, the day
 * number, a short remind bar under the number and a centred row of small icons for other scheme
 * types. The parent WeekView supplies x, mItemWidth, mItemHeight and mTextBaseLine and calls these
 * overrides. The paints and icons are created lazily on first draw and reused across cells.
 * remindPaint's colour is reassigned for every cell that shows a remind bar.
 */
package com.beltetix.cpp.widget.calendar

import com.haibin.calendarview.Calendar
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.drawable.ColorRes
import app.drawable.DrawableIds
import app.protocol.dpToPx
import com.haibin.calendarview.WeekView

/**
 * 周视图：绘制宠物类特征样式
 * 选中背景使用黄色圆角。
 */
class PetCalendarWeekView @JvmOverloads constructor(
    context: Context
) : WeekView(context) {

    /**
     * Yellow is both the selection fill and the remind bar colour on unselected days, so a
     * selected cell draws its bar in black to keep it visible against the fill.
     */
    private val yellowColor: Int = ContextCompat.getColor(context, ColorRes.common_yellow_bg_color)
    private val blackColor: Int = Color.BLACK

    private val commonPaint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }
    /**
     * Copying commonPaint carries its anti-aliasing over to this paint.
     */
    private val selectedPaint by lazy { Paint(commonPaint).apply { color = yellowColor } }
    private val remindPaint by lazy { Paint(commonPaint) }

    /**
     * Each size is converted from dp once, when the view is constructed.
     */
    private val remindInset = 14.dpToPx()
    private val remindBarHeight = 2.dpToPx()
    private val dotSize = 8.dpToPx()
    private val dotGap = 2.dpToPx()

    /**
     * getDrawable may return null, and onDrawScheme then skips that icon while its slot still
     * counts toward the row width.
     */
    private val alarmDrawable: Drawable? by lazy { ContextCompat.getDrawable(context, DrawableIds.ic_common_alarm_small) }
    private val recordDrawable: Drawable? by lazy { ContextCompat.getDrawable(context, DrawableIds.ic_record_small) }
    private val imageDrawable: Drawable? by lazy { ContextCompat.getDrawable(context, DrawableIds.ic_image_small) }

    /**
     * The text size is written into the shared select and current-month paints on every call, so
     * the last cell drawn sets their size.
     */
    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean, selected: Boolean) {
        val textPaint = if (selected) mSelectTextPaint else mCurMonthTextPaint
        val cx = x + mItemWidth / 2
        // Text size scales with mItemWidth: mItemWidth = 108 gives 30.
        textPaint.textSize = mItemWidth / 3.6f
        // Placing the baseline at y + mTextBaseLine minus descent ends the glyphs exactly where the remind
        // bar's top sits.
        val baseline = y + mTextBaseLine - textPaint.descent()
        canvas.drawText(calendar.day.toString(), cx.toFloat(), baseline, textPaint)
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {
        val schemes = calendar.schemes ?: return

        // Turning the schemes into a set draws one bar or icon per type, even when a day has
        // duplicate entries.
        val types = schemes.map { it.scheme }.toSet()

        if (types.contains("calendar_remind")) {
            remindPaint.color = if (isSelected(calendar)) blackColor else yellowColor
            // Centres a bar remindInset wide in mItemWidth. If mItemWidth - remindInset is odd, integer division
            // makes it one pixel wider.
            val left = (x + (mItemWidth - remindInset) / 2).toFloat()
            val top = y + mTextBaseLine.toFloat()
            canvas.drawRoundRect(
                left,
                top,
                (mItemWidth + x - (mItemWidth - remindInset) / 2).toFloat(),
                top + remindBarHeight,
                10f, 10f,
                remindPaint
            )
        }

        // Types other than alarm, record and image stay in this list, so they reserve an empty
        // slot in the row.
        val typesToDraw = types.filterNot { it == "calendar_remind" }
        if (typesToDraw.isNotEmpty()) {
            // With two icons of 8 px and a 2 px gap the row is 18 px wide, so with mItemWidth 108
            // it starts at x + 45.
            val total = typesToDraw.size * dotSize + (typesToDraw.size - 1) * dotGap
            val startLeft = x + (mItemWidth - total) / 2
            typesToDraw.forEachIndexed { index, type ->
                val left = startLeft + index * (dotSize + dotGap)
                val top = y.toInt()
                val drawable = when (type) {
                    "calendar_alarm" -> alarmDrawable
                    "calendar_record" -> recordDrawable
                    "calendar_image" -> imageDrawable
                    else -> null
                } ?: return@forEachIndexed
                drawable.bounds = Rect(left, top, left + dotSize, top + dotSize)
                drawable.draw(canvas)
            }
        }
    }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean {
        val paddingH = mItemWidth * 0.15f
        // With mItemHeight = 100, mTextBaseLine = 60 and 4 dp = 8 px, the fill covers y + 32 to y + 68, 36 high.
        val paddingTop = mItemHeight - (mTextBaseLine + 4.dpToPx())
        val height = mItemHeight - paddingTop * 2
        val top = y + paddingTop.toFloat()

        canvas.drawRoundRect(
            x + paddingH,
            top,
            x + mItemWidth - paddingH,
            top + height,
            4f,
            4f,
            selectedPaint
        )
        return true
    }
}
