@file:JvmName("DimenKt")

package app.protocol

import android.content.res.Resources
import android.util.TypedValue

/**
 * Display Helpers
 *
 * 提供 dp/sp 与 px 的转换方法，统一用于布局与计算。
 * 作用：
 * - dpToPx：将 dp 转为 px（布局测量常用）
 * - spToPx：将 sp 转为 px（字体大小常用）
 */
fun Number.dpToPx(): Int {
    // The result is truncated toward zero: 3dp at density 1.5 is 4.5, returned as 4.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}

@JvmName("dpToPxOf")
fun dpToPx(value: Number): Int = value.dpToPx()

/**
 * sp also scales by the system font size setting.
 */
fun Number.spToPx(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}

@JvmName("spToPxOf")
fun spToPx(value: Number): Int = value.spToPx()




/**
 * 数量格式化：<=上限显示原数；>上限显示 "上限+"
 *
 * 示例：formatCapped(0, 99) = "0"；formatCapped(120, 99) = "99+"
 */
fun formatCapped(value: Int, max: Int): String {
    return if (value > max) "$max+" else value.toString()
}
