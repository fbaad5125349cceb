/*
 * A single shared holder of a screen-bright wake lock. setEnabled(true) takes the lock, and
 * setEnabled(false) or release lets it go.
 */
package model

import android.annotation.SuppressLint
import android.content.Context
import android.os.PowerManager
import app.context.AppContext

/** Keeps the screen on while a camera's sound plays (a screen wake lock), until released. */
class KeepScreenOn private constructor() {

    private var wakeLock: PowerManager.WakeLock? = null

    @Suppress("DEPRECATION")
    @SuppressLint("WakelockTimeout")
    fun setEnabled(enabled: Boolean) {
        if (!enabled) return release()
        // A lock already held is kept, so repeated enabling never stacks locks.
        if (wakeLock?.isHeld == true) return
        val pm = AppContext.getContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "cpp:KeepScreenOn").apply { acquire() }
    }

    fun release() {
        wakeLock?.takeIf { it.isHeld }?.release()
        // Dropping the reference lets the next enable create a fresh lock.
        wakeLock = null
    }

    companion object {
        val instance by lazy { KeepScreenOn() }
    }
}
