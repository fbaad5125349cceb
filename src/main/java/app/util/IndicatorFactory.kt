package app.util

import android.content.Context
import androidx.core.content.ContextCompat
import app.drawable.ColorRes
import app.protocol.dpToPx
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * The tab indicators of the app's MagicIndicator bars: a short rounded line under the selected
 * tab (GRADIENT), or a small black dot (BLACK_POINT).
 */
object IndicatorFactory {

    enum class IndicatorType { GRADIENT, BLACK_POINT }

    fun create(context: Context, type: IndicatorType): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        val size = if (type == IndicatorType.GRADIENT) 16 else 4
        indicator.lineWidth = size.dpToPx().toFloat()
        indicator.lineHeight = 4.dpToPx().toFloat()
        indicator.roundRadius = 2.dpToPx().toFloat()
        indicator.setColors(ContextCompat.getColor(context, ColorRes.common_text_primary_color))
        return indicator
    }
}
