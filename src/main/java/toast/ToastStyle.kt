/*
 * Customizes the black toast style with the app's toast background shape and fixed paddings.
 */
package toast

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.drawable.DrawableIds
import app.protocol.dpToPx
import com.hjq.toast.style.BlackToastStyle

class ToastStyle : BlackToastStyle() {
    override fun getBackgroundDrawable(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, DrawableIds.shape_common_toast_bg)
    }

    override fun getHorizontalPadding(context: Context): Int {
        // The paddings, 22 dp horizontal and 14 dp vertical, are given as device pixels through
        // dpToPx.
        return 22.dpToPx()
    }

    override fun getVerticalPadding(context: Context): Int {
        return 14.dpToPx()
    }
}
