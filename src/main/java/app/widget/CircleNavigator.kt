/*
 * Draws one dot per page, centred in the view, and redraws when the selected page changes; scroll
 * callbacks are ignored, so the highlight jumps rather than slides. The setters only store values
 * and do not invalidate, so changes made after the first draw appear on the next redraw.
 */
package app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import net.lucode.hackware.magicindicator.abs.IPagerNavigator

/**
 * Page dots for a MagicIndicator: the selected dot is drawn larger in its colour. With
 * stayAtTheLast, pages past the last dot keep the last dot selected.
 */
class CircleNavigator(context: Context) : View(context), IPagerNavigator {
    private var circleCount = 0
    private var stayAtTheLast = false
    private var normalColor = 0
    private var selectedColor = 0
    private var maxRadius = 0
    private var minRadius = 0
    private var current = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setCircleCount(count: Int) { circleCount = count }
    fun setStayAtTheLast(stay: Boolean) { stayAtTheLast = stay }
    fun setNormalCircleColor(color: Int) { normalColor = color }
    fun setSelectedCircleColor(color: Int) { selectedColor = color }
    fun setMaxRadius(radius: Int) { maxRadius = radius }
    fun setMinRadius(radius: Int) { minRadius = radius }

    /**
     * With five dots and stayAtTheLast, page 7 gives dot 4; without the flag, page 7 matches no
     * dot, so none is enlarged.
     */
    private fun selectedDot(): Int = if (stayAtTheLast && circleCount > 0) minOf(current, circleCount - 1) else current

    override fun onDraw(canvas: Canvas) {
        // Centres sit three max radii apart and the row is centred: width 200, three dots and
        // maxRadius 10 give spacing 30 and startX 70.
        val spacing = maxRadius * 3f
        val startX = (width - spacing * (circleCount - 1)) / 2f
        for (i in 0 until circleCount) {
            val selected = i == selectedDot()
            paint.color = if (selected) selectedColor else normalColor
            canvas.drawCircle(startX + spacing * i, height / 2f, (if (selected) maxRadius else minRadius).toFloat(), paint)
        }
    }

    override fun onPageSelected(position: Int) {
        current = position
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
    override fun onPageScrollStateChanged(state: Int) = Unit
    override fun onAttachToMagicIndicator() = Unit
    override fun onDetachFromMagicIndicator() = Unit
    /**
     * Only redraws; a new page count must be set with setCircleCount first.
     */
    override fun notifyDataSetChanged() = invalidate()
}
