package com.beltetix.cpp.widget.viewpager2

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Pages stay in place and cross-fade: the page leaving fades out while the next one fades in.
 */
class FadeOutPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = -position * page.width
        page.alpha = 1f - abs(position).coerceAtMost(1f)
    }
}
