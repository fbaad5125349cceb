/*
 * Builds a LinePagerIndicator for the app's tab bars from an IndicatorType; both styles use
 * exact-width mode and a 2 dp corner radius, and they differ only in width and colour.
 */
package app.util

import android.content.Context
import androidx.core.content.ContextCompat
import app.drawable.ColorRes
import app.protocol.dpToPx
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * The tab indicators of the app's MagicIndicator tab bars.
 */
object IndicatorFactory {

    enum class IndicatorType { GRADIENT, BLACK_POINT }

    /** GRADIENT: a short rounded bar under the selected tab; BLACK_POINT: a small black dot. */
    fun create(context: Context, type: IndicatorType): IPagerIndicator = when (type) {
        IndicatorType.GRADIENT -> LinePagerIndicator(context).apply {
            // MODE_EXACTLY draws the bar at lineWidth rather than at the tab's width, so it stays
            // 16 dp whatever the title length.
            mode = LinePagerIndicator.MODE_EXACTLY
            lineWidth = 16.dpToPx().toFloat()
            lineHeight = 4.dpToPx().toFloat()
            roundRadius = 2.dpToPx().toFloat()
            setColors(ContextCompat.getColor(context, ColorRes.common_text_primary_color))
        }
        IndicatorType.BLACK_POINT -> LinePagerIndicator(context).apply {
            mode = LinePagerIndicator.MODE_EXACTLY
            // Width equals height and the radius is half of it, so the 4 dp bar draws as a round
            // dot.
            lineWidth = 4.dpToPx().toFloat()
            lineHeight = 4.dpToPx().toFloat()
            roundRadius = 2.dpToPx().toFloat()
            setColors(ContextCompat.getColor(context, ColorRes.common_black_color))
        }
    }
}
