/*
 * Implements a press-back-twice-to-exit guard. The first press sets a pending flag, shows a
 * confirmation tip and schedules a reset on the main looper after 2000 ms. A second press inside
 * that window cancels the reset and runs the action given to setExitAction, if one was set.
 */
package app.util

import android.os.Handler
import android.os.Looper
import app.drawable.StringResIds
import common.ui.showRes

/**
 * 双击退出逻辑封装
 */
class BackPressExitGuard {
    private val handler: Handler by lazy(ExitHandlerFactory)
    private var exitPending: Boolean = false
    private var exitAction: (() -> Unit)? = null

    /**
     * Clears the pending flag once the window lapses, so the next press starts over and shows the
     * tip again.
     */
    private val exitRunnable = object : Runnable {
        override fun run() {
            handler.removeCallbacks(this)
            exitPending = false
        }
    }

    fun onBackPressed() {
        if (exitPending) {
            handler.removeCallbacks(exitRunnable)
            runExitAction()
        } else {
            exitPending = true
            showRes(StringResIds.common_app_tip_exit_confirm)
            handler.postDelayed(exitRunnable, 2000)
        }
    }

    private fun runExitAction() {
        exitAction?.invoke()
    }

    private object ExitHandlerFactory : () -> Handler {
        override fun invoke(): Handler {
            return Handler(Looper.getMainLooper())
        }
    }

    fun setExitAction(exitAction: () -> Unit) {
        this.exitAction = exitAction
    }
}
