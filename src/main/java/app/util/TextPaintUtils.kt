/*
 * Measures a TextPaint's line height as fontMetrics bottom minus top, e.g. 5 − (−20) = 25.
 */
package app.util

import android.graphics.Paint
import android.text.TextPaint

/**
 * Canvas相关工具类
 */
object TextPaintUtils {

    /**
     * 获得文字的高度
     */
    fun getTextHeight(textPaint: TextPaint): Float {
        val metrics = textPaint.fontMetrics
        return metrics.bottom - metrics.top
    }
}
