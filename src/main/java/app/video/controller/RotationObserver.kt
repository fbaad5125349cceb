/*
 * Watches the system accelerometer-rotation setting and runs the given action once on start and
 * again on each change. The observing flag stops repeated start or stop calls from registering or
 * unregistering twice.
 */
package app.video.controller

import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity

/**
 * 感应屏幕旋转监听
 */
class RotationObserver(
    private val activity: AppCompatActivity, handler: Handler, private val action: () -> Unit
) : ContentObserver(handler) {

    private var observing = false

    /**
     * Returns this through apply, so the caller can build and start the observer in one expression
     * and keep the result.
     */
    fun startObserver() = apply {
        app.common.VLog.verbose(TAG, "startObserver")
        if (!observing) {
            observing = true
            activity.contentResolver.registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this
            )
            action()
        }
    }

    fun stopObserver() {
        app.common.VLog.verbose(TAG, "stopObserver")
        if (observing) {
            observing = false
            activity.contentResolver.unregisterContentObserver(this)
        }
    }

    /**
     * Runs on the Handler given to the constructor.
     */
    override fun onChange(selfChange: Boolean) {
        app.common.VLog.verbose(TAG, "onChange")
        super.onChange(selfChange)
        action()
    }

    companion object {
        private const val TAG = "RotationObserver"
    }
}
