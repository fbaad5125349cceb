/*
 * Draws a pill-shaped outline around the current tab title of a common navigator and slides it as
 * the pager scrolls. The navigator hands the titles' bounds to onPositionDataProvide. Each
 * onPageScrolled blends the current and next bounds by the scroll fraction into the shared outline
 * rect, which onDraw strokes with the set colour and width.
 */
package indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import app.protocol.dpToPx
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData
import kotlin.math.min

/**
 * A rounded outline around the selected tab title that slides with the pager.
 * strokeWidth is in dp.
 */
class StrokeIndicator(context: Context) : View(context), IPagerIndicator {

    var strokeColor: Int = Color.BLACK
    var strokeWidth: Int = 1

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val outline = RectF()
    private var positions: List<PositionData> = emptyList()

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (positions.isEmpty()) return
        // Both indexes are clamped to the last entry, so scrolling at the final tab reads no
        // further. There the current and next entries are the same.
        val current = positions[min(position, positions.lastIndex)]
        val next = positions[min(position + 1, positions.lastIndex)]
        // Only the side edges move. With the current tab from 100 to 200, the next from 220 to 340
        // and offset 0.5, the outline spans 160 to 270. Top and bottom stay those of the current
        // tab.
        outline.set(
            current.mLeft + (next.mLeft - current.mLeft) * positionOffset,
            current.mTop.toFloat(),
            current.mRight + (next.mRight - current.mRight) * positionOffset,
            current.mBottom.toFloat()
        )
        invalidate()
    }

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        positions = dataList
    }

    override fun onDraw(canvas: Canvas) {
        // strokeWidth is in dp and is converted on every draw, so changes take effect at the next
        // invalidate.
        val width = strokeWidth.dpToPx().toFloat()
        paint.color = strokeColor
        paint.strokeWidth = width
        // The copy is inset by half the stroke so the whole line falls inside the outline. A
        // radius of half the height rounds the ends fully.
        val rect = RectF(outline).apply { inset(width / 2, width / 2) }
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint)
    }
}
