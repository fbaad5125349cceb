/*
 * Debounces values on the main looper. Each post stores the latest value and cancels any queued
 * dispatch. The first post ever dispatches on the next loop pass, and later posts wait
 * delayMillis, so only the last value of a burst reaches the action set by setAction.
 */
package app.util

import android.os.Handler
import android.os.Looper

/**
 * android工具类，防抖
 */
class Debouncer<T>(private val delayMillis: Long) {

    private val handler: Handler by lazy(DebounceHandlerFactory)
    private var pendingValue: T? = null
    private var action: ((T) -> Unit)? = null
    private val dispatchRunnable = DispatchRunnable()
    private var firstPost = true

    // 立即执行第一次
    fun post(value: T) {
        pendingValue = value
        handler.removeCallbacks(dispatchRunnable)
        //第一次不执行延迟模式
        if (firstPost) {
            handler.post(dispatchRunnable)
            firstPost = false
        } else {
            handler.postDelayed(dispatchRunnable, delayMillis)
        }
    }

    /**
     * Only drops a queued dispatch; firstPost stays false, so later posts still wait delayMillis.
     */
    fun cancel() {
        handler.removeCallbacks(dispatchRunnable)
    }

    private object DebounceHandlerFactory : () -> Handler {
        override fun invoke(): Handler {
            return Handler(Looper.getMainLooper())
        }
    }

    fun setAction(action: (T) -> Unit) {
        this.action = action
    }

    private inner class DispatchRunnable : Runnable {
        override fun run() {
            action?.invoke(pendingValue as T)
        }
    }
}
