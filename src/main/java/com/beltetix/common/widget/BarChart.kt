/*
 * Draws a horizontally scrollable bar chart of labeled values over four gridlines, with a y axis
 * and value labels on its left edge. setData posts applyData, which stores the entries, sizes the
 * bars so at most seven fill the width and starts scrolled to the end with the last bar selected.
 * Touches go to a GestureDetector: drags move scrollOffset within its bounds, and taps map an x
 * position to a bar index and publish it through clickPosition. onDraw reads that index to
 * highlight one bar, so every change to data, offset or selection is followed by invalidate().
 */
package com.beltetix.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.protocol.choose
import app.protocol.dpToPx
import app.protocol.spToPx
import common.ui.formatNumberF
import kotlin.math.max
import kotlin.math.min
import app.drawable.ColorRes
import app.util.TextPaintUtils

/**
 * 柱状图
 */
class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {
    private val TAG = "BarChart"

    /**
     * Insertion order is kept, so a bar's index is its position in this map's iteration; onDraw,
     * touchIndex and onSingleTapUp all rely on that order.
     */
    private val data = mutableMapOf<String, Number>()
    private val commonPaint by lazy { Paint().apply { isAntiAlias = true } }
    private val linePaint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, ColorRes.common_text_tertiary_color)
        }
    }
    private val barPaint by lazy { Paint(commonPaint) }
    private val selectedBarPaint by lazy { Paint(commonPaint) }
    private val commonTextPaint by lazy {
        TextPaint(commonPaint).apply {
            textAlign = Paint.Align.CENTER
            textSize = 12.spToPx().toFloat()
        }
    }
    private val textPaint by lazy {
        TextPaint(commonTextPaint).apply {
            color = ContextCompat.getColor(context, ColorRes.common_text_tertiary_color)
        }
    }
    private val yTextPaint by lazy {
        TextPaint(textPaint).apply {
            textAlign = Paint.Align.RIGHT
            textSize = 10.spToPx().toFloat()
        }
    }
    private val selectedTextPaint by lazy {
        TextPaint(commonTextPaint).apply {
            color = ContextCompat.getColor(context, ColorRes.common_text_primary_color)
        }
    }

    private val viewHeight by lazy { 176.dpToPx() }
    private val lineInterval by lazy { 46.dpToPx() }
    private val horizontalMargin by lazy { 16.dpToPx() }
    private val verticalOffset by lazy { 16.dpToPx() }
    private val marginLeft by lazy { 20.dpToPx().toFloat() }
    /**
     * Three gridline intervals, so a value equal to maxValue reaches the top gridline.
     */
    private var plotHeight = lineInterval * 3      // 图表高度
    private var maxValue = 0f       // 图表最大值
    private var yStep = 0f          // Y轴显示步进
    private var barWidth = 0f        // 柱子宽度
    private var barGapRatio = 0.8f  // 柱子间隙比例
    private var barGap = 0f         // 柱子间隙
    private var totalBarWidth = 0f  // 总的柱子宽度

    // 可见区域内容的宽度
    private var contentWidth = 0f

    private var scrollOffset = 0f               // 柱状图水平滚动偏移
    private var minOffset = 0f                  // 最小滚动偏移
    private var maxOffset = 0f                  // 最大滚动偏移

    /**
     * Index of the highlighted bar; set by applyData and by taps, and compared against each index
     * in onDraw.
     */
    val clickPosition by lazy { MutableLiveData<Int>() }

    /**
     * Reading the lazy bar paints here creates them at construction and gives them their normal
     * and selected colors.
     */
    init {
        linePaint.color = ContextCompat.getColor(context, ColorRes.common_text_tertiary_color)
        barPaint.color = ContextCompat.getColor(context, ColorRes.common_yellow_light_bg_secondary_color)
        selectedBarPaint.color = ContextCompat.getColor(context, ColorRes.common_yellow_bg_color)
    }

    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                // Returning true from onDown makes the view report the down event as handled, so
                // the detector receives the rest of the gesture.
                return true // 需要处理触摸事件
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                // distanceX is positive when the finger moves left, which raises the offset and
                // reveals later bars.
                setAdjustedOffset(scrollOffset + distanceX)
                invalidate()
                return false
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val index = touchIndex(e.x)
                val values = data.values.toList()
                val value = values.getOrNull(index)
                // 点击的是空数据则不处理（最后一项除外）
                if (index == values.size - 1 || value?.toDouble() != 0.0) {
                    clickPosition.value = index
                }
                invalidate()
                return true
            }
        })
    }

    private fun applyData(dataMap: Map<String, Number>) {
        this.data.clear()
        this.data.putAll(dataMap)
        // maxOf throws on an empty map, so dataMap must have at least one entry.
        maxValue = dataMap.maxOf { it.value.toFloat() }
        if (maxValue == 0f) {
            // An all-zero series uses 30 so valueToHeight never divides by zero and the y labels
            // read 0, 10, 20, 30.
            maxValue = 30f
        }
        yStep = maxValue / 3
        // 计算可以显示的最大值
        val visibleBarCount = minOf(dataMap.size, 7)
        // The usable width is split into n bars plus n-1 gaps of 0.8 bars each; for 7 bars and
        // 1000px available, 1000 / 11.8 ≈ 84.7px per bar and ≈ 67.8px per gap.
        barWidth = (width - horizontalMargin * 2) / (visibleBarCount + (visibleBarCount - 1) * barGapRatio).toFloat()
        barGap = barWidth * barGapRatio
        totalBarWidth = barWidth * dataMap.size + (dataMap.size - 1) * barGap
        contentWidth = barWidth * visibleBarCount + (visibleBarCount - 1) * barGap
        // Starts scrolled so the last bars are visible; with ten bars this is 3 × (barWidth +
        // barGap), and with seven or fewer it is 0, so the chart cannot scroll.
        scrollOffset = totalBarWidth - contentWidth
        maxOffset = scrollOffset
        clickPosition.value = dataMap.size - 1
        invalidate()
    }

    /**
     * 获取数据对应的高度
     */
    private fun valueToHeight(value: Float): Float = value / maxValue * plotHeight

    /**
     * Divides the scrolled x position by one bar-plus-gap slot, so a tap in a gap counts as the
     * bar before it; the result is capped at the last index.
     */
    private fun touchIndex(posX: Float): Int = ((scrollOffset + posX - horizontalMargin).toDouble() / (barWidth + barGap)).toInt().let {
        min(it, data.size - 1)
    }


    // 调整偏移量避免越界
    private fun setAdjustedOffset(offset: Float) {
        // minOffset is never changed from 0, so the offset stays within 0..maxOffset.
        scrollOffset = min(max(minOffset, offset), maxOffset)
        Log.d(TAG, "setAdjustedOffset -> offset = $scrollOffset")
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val endX = width.toFloat()
        // y轴刻度线
        (0..3).forEach {
            val posY = it * lineInterval + verticalOffset.toFloat()
            canvas.drawLine(
                marginLeft,
                posY,
                endX,
                posY,
                linePaint
            )
        }
        val startY = verticalOffset.toFloat()
        val endY = startY + 3 * lineInterval
        // y 轴
        canvas.drawLine(marginLeft, startY, marginLeft, endY, linePaint)

        data.entries.forEachIndexed { index, (key, value) ->
            val height = valueToHeight(value.toFloat())
            val left = horizontalMargin + index * (barWidth + barGap) - scrollOffset
            val right = left + barWidth
            val centerX = (left + right) / 2
            val top = (3 * lineInterval + verticalOffset).toFloat() - height
            val baseY = (3 * lineInterval + verticalOffset).toFloat()
            val isSelected = clickPosition.value == index
            // 绘制柱子
            val posX = max(left, marginLeft)
            if (posX <= right) {
                canvas.drawRect(
                    posX,
                    top,
                    right,
                    baseY,
                    choose(isSelected, selectedBarPaint, barPaint)
                )
            }
            // 绘制文字
            canvas.drawText(key, centerX, baseY + TextPaintUtils.getTextHeight(textPaint), choose(isSelected, selectedTextPaint, textPaint))
        }
        (3 downTo 0).forEach {
            val posY = it * lineInterval + verticalOffset.toFloat()
            val str = formatNumberF(yStep * (3 - it.toFloat()))!!
            // isDigitsOnly rejects any label with a non-digit character, so such labels are not
            // drawn.
            if (TextUtils.isDigitsOnly(str)) {
                canvas.drawText(str, 16.dpToPx().toFloat(), posY + 2.dpToPx().toFloat(), yTextPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is always 176dp, whatever the parent allows; width is taken from the spec's size.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), viewHeight)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 交给手势检测器处理
        return gestureDetector.onTouchEvent(event)
    }

    fun setData(dataMap: Map<String, Number>) {
        // Posting defers the work to a later message on the UI thread, so the width read in
        // applyData is not taken at the moment of the call, for example before the first layout
        // when it is still 0.
        post { applyData(dataMap) }
    }
}
