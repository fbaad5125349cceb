@file:JvmName("ToastKt")

package common.ui

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import com.hjq.toast.ToastUtils

/**
 * Function: showShortRes
 *
 * Behavior:
 * Shows this string resource as a centered toast
 */
fun Int.showShortRes() = showRes()

/**
 * Function: showRes
 * Purpose:
 * Shows this string resource as a toast
 *
 * Parameters:
 * - `gravity`: Toast gravity
 */
fun Int.showRes(gravity: Int = Gravity.CENTER) {
    // Gravity is set on the shared ToastUtils before every show, so a call never inherits the
    // previous caller's gravity. It must come before the show call.
    ToastUtils.setGravity(gravity)
    ToastUtils.show(this)
}

/**
 * Same as resId.showRes(gravity), for callers that pass the resource id.
 */
@JvmName("showResId")
fun showRes(resId: Int, gravity: Int = Gravity.CENTER) = resId.showRes(gravity)

@JvmName("showShortResId")
fun showShortRes(resId: Int) = resId.showShortRes()

/**
 * Shows the string resource as a toast after delayMillis, on the main thread.
 */
@JvmName("showResDelayed")
fun showToastDelayed(resId: Int, delayMillis: Long) {
    Handler(Looper.getMainLooper()).postDelayed({ resId.showRes() }, delayMillis)
}

/**
 * Function: showText
 * Purpose:
 * Shows the message as a toast
 *
 * Parameters:
 * - `message`: Text to show
 * - `gravity`: Toast gravity
 */
fun showText(message: String, gravity: Int = Gravity.CENTER) {
    ToastUtils.setGravity(gravity)
    ToastUtils.show(message)
}

/**
 * Function: showResFor
 * Purpose:
 * Shows this string resource as a toast for the given duration
 *
 * Parameters:
 * - `duration`: Display duration
 * - `gravity`: Toast gravity
 */
fun Int.showResFor(duration: Long, gravity: Int = Gravity.CENTER) {
    ToastUtils.setGravity(gravity)
    ToastUtils.show(this)
    // The toast is taken down once duration has passed.
    Handler(Looper.getMainLooper()).postDelayed({ ToastUtils.cancel() }, duration)
}

/**
 * Function: showTextFor
 * Purpose:
 * Shows the message as a toast for the given duration
 *
 * Parameters:
 * - `message`: Text to show
 * - `duration`: Display duration
 * - `gravity`: Toast gravity
 */
fun showTextFor(message: String, duration: Long, gravity: Int = Gravity.CENTER) {
    ToastUtils.setGravity(gravity)
    ToastUtils.show(message)
    Handler(Looper.getMainLooper()).postDelayed({ ToastUtils.cancel() }, duration)
}
