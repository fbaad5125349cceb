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
import com.haibin.calendarview.MonthView

/**
 * 月视图：绘制宠物类特征样式
 * 选中背景使用黄色圆角。
 */
class PetCalendarMonthView @JvmOverloads constructor(
    context: Context
) : MonthView(context) {

    /**
     * Resolved once at construction and reused for both the selection fill and the remind bar.
     */
    private val yellowColor: Int = ContextCompat.getColor(context, ColorRes.common_yellow_bg_color)
    private val blackColor: Int = Color.BLACK

    private val commonPaint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }

    /**
     * The Paint copy constructor carries anti-aliasing over from commonPaint.
     */
    private val selectedPaint by lazy { Paint(commonPaint).apply { color = yellowColor } }

    private val remindPaint by lazy { Paint(commonPaint) }
    private val remindInset = 14.dpToPx()
    private val remindBarHeight = 2.dpToPx()

    private val dotSize = 8.dpToPx()
    private val dotGap = 2.dpToPx()

    /** 闹钟图标 */
    private val alarmDrawable: Drawable? by lazy { ContextCompat.getDrawable(context, DrawableIds.ic_common_alarm_small) }

    /** 记录图标 */
    private val recordDrawable: Drawable? by lazy { ContextCompat.getDrawable(context, DrawableIds.ic_record_small) }

    /** 图片图标 */
    private val imageDrawable: Drawable? by lazy { ContextCompat.getDrawable(context, DrawableIds.ic_image_small) }

    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        selected: Boolean
    ): Boolean {
        // Inset of 15% of mItemWidth on each side, so the fill spans 70% of mItemWidth.
        val paddingH = mItemWidth * 0.15f
        // The fill is vertically symmetric within mItemHeight. With mItemHeight = 100, mTextBaseLine = 60
        // and 4 dp = 8 px, paddingTop is 32 and height is 36, covering y + 32 to y + 68.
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

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        val schemes = calendar.schemes ?: return

        val types = schemes.map { it.scheme }.toSet()

        // 绘制提醒色条
        if (types.contains("calendar_remind")) {
            // remindPaint is shared, so its color is set on every call before drawing.
            remindPaint.color = if (isSelected(calendar)) blackColor else yellowColor
            // The bar is remindInset wide and centred in mItemWidth. With mItemWidth = 100 and inset 14, it runs
            // from x + 43 to x + 57.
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

        // 仅处理 record / alarm / image 的图标绘制
        val typesToDraw = types.filterNot { it == "calendar_remind" }
        if (typesToDraw.isNotEmpty()) {
            // For 3 icons of 8 px with 2 px gaps, the row is 24 + 4 = 28 wide and starts (mItemWidth - 28)
            // / 2 from x.
            val total = typesToDraw.size * dotSize + (typesToDraw.size - 1) * dotGap
            val startLeft = x + (mItemWidth - total) / 2
            typesToDraw.forEachIndexed { index, type ->
                val left = startLeft + index * (dotSize + dotGap)
                // Slots are counted over every non-remind type, so an unknown type or a null
                // drawable leaves its slot empty instead of shifting later icons.
                val drawable = when (type) {
                    "calendar_alarm" -> alarmDrawable
                    "calendar_record" -> recordDrawable
                    "calendar_image" -> imageDrawable
                    else -> null
                } ?: return@forEachIndexed
                drawable.bounds = Rect(left, y, left + dotSize, y + dotSize)
                drawable.draw(canvas)
            }
        }
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        selected: Boolean
    ) {
        val textPaint = if (selected) mSelectTextPaint else mCurMonthTextPaint
        val cx = x + mItemWidth / 2
        textPaint.textSize = mItemWidth / 3.6f
        // Descenders end at y + mTextBaseLine, the same line where the remind bar starts.
        val baseline = y + mTextBaseLine - textPaint.descent()
        canvas.drawText(calendar.day.toString(), cx.toFloat(), baseline, textPaint)
    }
}
