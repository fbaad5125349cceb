/*
 * Builds the activity intents started when a notification Message is tapped. createIntentFor
 * chooses the destination from the message type: a URL page for service pushes, otherwise an
 * account tab. createIntents then wraps that destination with the home page according to the
 * Android version, and startNotificationActivities launches the resulting array.
 */
package app.notification

import android.content.Context
import android.content.Intent
import android.os.Build
import app.common.VLog
import app.message.DevicePushType
import app.message.UserPushType
import intent.IntentBuilder
import app.route.intents.PageRouter
import app.util.GsonUtils
import com.beltetix.common.database.entities.Message
import com.beltetix.cpp.me.push.adapter.message.PrivateLetterAdapter

object NotificationIntentFactory {
    fun createIntents(message: Message): Array<Intent> {
        val homeIntent = createHomeIntent()
        val targetIntent = createIntentFor(message)
        return if (targetIntent != null) {
            // From Android Q on, only the target launches, in a new task. Below Q, only the home
            // page launches, and it carries the target under "target_intent".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                arrayOf(targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } else {
                // The home page receives the target intent as an extra
                arrayOf(homeIntent.apply {
                    putExtra("target_intent", targetIntent)
                })
            }
        } else {
            arrayOf(homeIntent)
        }
    }

    fun createHomeIntent(): Intent {
        return PageRouter.homeRoute().withFlagNewTask().intent
    }

    fun createTabIntent(pos: Int): IntentBuilder {
        return PageRouter.AccountRoutes.tagPos(pos)
    }

    fun createIntentFor(message: Message): Intent? {
        return if (message.type == UserPushType.servicesPush) {
            val content = GsonUtils.fromJson(message.detail ?: "", PrivateLetterAdapter.JsonContentBean::class.java)
            PageRouter.openUrl(content?.link ?: "").intent
        } else {
            // Device push types open tab 1; every other non-service type opens tab 0.
            createTabIntent(if (DevicePushType.contains(message.type)) 1 else 0).intent
        }
    }

    fun startNotificationActivities(context: Context, message: Message) {
        VLog.debug("NotificationMgr", "message = $message")
        val intents = createIntents(message)
        VLog.debug("NotificationMgr", "intents = ${intents.size}")
        context.startActivities(intents)
    }
}
