/*
 * Rate-limits actions per string key, using a shared map of last run times on the monotonic
 * elapsed-realtime clock.
 */
package app.util

import android.os.SystemClock
import android.view.View

object DebounceUtils {
    private val lastClickTimes: MutableMap<String, Long> = LinkedHashMap()

    fun debounce(debounceKey: String, interval: Long, debounceAction: () -> Unit, targetAction: () -> Unit) {
        val currentTimeMillis = SystemClock.elapsedRealtime()
        // A key that has never run counts as time zero. Example: interval 500, last run at 1000,
        // call at 1300 gives 300 < 500, so debounceAction runs.
        val isDebounceTime = currentTimeMillis - (lastClickTimes[debounceKey] ?: 0L) < interval
        if (isDebounceTime) {
            //如果防抖有次数后处理，则调用
            debounceAction()
        } else {
            //如果不是要防抖的，则执行业务
            targetAction()
            // Only accepted runs update the time, so rejected taps do not extend the window.
            lastClickTimes[debounceKey] = currentTimeMillis
        }
    }

    fun View.setDebouncedClick(debounceKey: String, interval: Long, debounceAction: () -> Unit, targetAction: () -> Unit) {
        setOnClickListener {
            debounce(debounceKey, interval, debounceAction, targetAction)
        }
    }
}
