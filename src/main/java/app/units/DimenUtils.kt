/*
 * Converts dp to pixels and back using the screen density, adding 0.5 before truncating.
 */
package app.units

import android.content.Context

/**
 * At density 2.75, 10dp gives 27.5 + 0.5 = 28 pixels.
 */
fun Context.dpToPx(value: Float): Int {
    return (value * resources.displayMetrics.density + 0.5f).toInt()
}

fun Context.pxToDp(value: Float): Int {
    return (value / resources.displayMetrics.density + 0.5f).toInt()
}
