/*
 * Loads a drawable resource into an ImageView through Coil, showing a fallback drawable if loading
 * fails.
 */
package app.util

import android.widget.ImageView
import coil.load


object ImageLoadUtils {
    @JvmStatic
    fun loadImage(iv: ImageView, resId: Int, errorDrawableResId: Int) {
        iv.load(resId) {
            error(errorDrawableResId)
        }
    }
}
