/*
 * Broadcasts app-wide events on LiveEventBus channels: a logout signal with no payload, and one
 * close request per action string.
 */
package app.util

import com.jeremyliao.liveeventbus.LiveEventBus

object AppEventUtils {
    fun postLogout() {
        LiveEventBus.get<Any>("logout").post(null)
    }

    fun postCloseActivity(vararg actionList: String) {
        val observable = LiveEventBus.get<String>("close_activity")
        actionList.forEach {
            observable.post(it)
        }
    }
}
