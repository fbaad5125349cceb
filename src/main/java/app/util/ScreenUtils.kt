/*
 * Reads the full physical display size in pixels, including system bars, through
 * Display.getRealSize, and exposes width and height helpers built on it.
 */
package app.util

import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager

object ScreenUtils {
    fun getRealDisplayMetrics(context: Context): DisplayMetrics {
        // Only widthPixels and heightPixels are filled in; density and the other fields keep their
        // DisplayMetrics defaults.
        val dm = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val point = Point()
        display.getRealSize(point)
        dm.widthPixels = point.x
        dm.heightPixels = point.y
        return dm
    }

    /**
     * 获取屏幕物理高度。
     */
    fun getScreenHeight(context: Context): Int {
        return getRealDisplayMetrics(context).heightPixels
    }

    fun getScreenWidth(context: Context): Int {
        return getRealDisplayMetrics(context).widthPixels
    }
}
