/*
 * Handles GeTui push SDK callbacks, most of which only write a PUSH_LOG debug line. Pass-through
 * data messages do the real work: the payload is parsed as a PushMessageBean whose extend field
 * holds a Message. The bean's pushType then decides between storing that message through
 * MeDataRepo and asking the repo to query new messages. Type 1 also opens notification activities
 * on the main thread.
 */
package com.beltetix.cpp.push

import android.content.Context
import app.common.VLog
import app.notification.NotificationIntentFactory
import app.prefs.AccountPrefs
import app.message.UserPushType
import app.util.GsonUtils
import com.beltetix.common.database.entities.Message
import com.beltetix.cpp.me.data.MeDataRepo
import com.beltetix.cpp.me.data.PushMessageBean
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GeTuiIntentService : GTIntentService() {
    override fun onNotificationMessageArrived(
        context: Context,
        msg: GTNotificationMessage
    ) {
        VLog.d("PUSH_LOG", "onNotificationMessageArrived -> title = ${msg.title}, content= ${msg.content}, messageId= ${msg.messageId}, taskId= ${msg.taskId}")
    }

    override fun onNotificationMessageClicked(
        context: Context,
        msg: GTNotificationMessage
    ) {
        VLog.d("PUSH_LOG", "onNotificationMessageClicked -> title = ${msg.title}, content= ${msg.content}, messageId= ${msg.messageId}, taskId= ${msg.taskId}")
    }

    override fun onReceiveClientId(
        context: Context?,
        clientId: String?
    ) {
        VLog.d("PUSH_LOG", "onReceiveClientId -> cid = $clientId")
    }

    override fun onReceiveCommandResult(
        context: Context,
        cmdMessage: GTCmdMessage
    ) {
        VLog.d("PUSH_LOG", "onReceiveCommandResult -> cmdMessage.Action = ${cmdMessage.action}")
    }

    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        // The payload bytes become UTF-8 text before logging and parsing.
        val payload = String(msg.payload!!, Charsets.UTF_8)
        VLog.d("PUSH_LOG", "onReceiveMessageData -> \nappid = ${msg.appid}" +
                "\ntaskid = ${msg.taskId}" +
                "\nmessageid = ${msg.messageId}" +
                "\npkg = ${msg.pkgName}" +
                "\ncid = ${msg.clientId}" +
                "\nplayload = ${payload}")
        // The work runs in a new main-thread coroutine so the callback returns at once, and
        // runCatching routes any exception, parse errors included, to the error log.
        MainScope().launch {
            runCatching {
                val resp = GsonUtils.fromJson(payload, PushMessageBean::class.java)
                // Parsing the inner message and the repo calls happen on the IO dispatcher, which
                // then hands the message back.
                val message = withContext(Dispatchers.IO) {
                    val message = GsonUtils.fromJson(resp?.extend ?: "", Message::class.java)
                    when (resp?.pushType) {
                        0 -> {
                            // Only a parsed services-push message is stored as-is; any other case
                            // calls MeDataRepo.queryAllNewMessageAndInsert instead.
                            if (resp != null
                                && message?.type == UserPushType.servicesPush
                                && message != null) {
                                message.time = System.currentTimeMillis()
                                // The local id is derived from the hashCode of the push message
                                // id, widened to Long.
                                message.msgId = msg.messageId.hashCode().toLong()
                                message.username = username
                                MeDataRepo.insertMessageList(listOf(message))
                            } else {
                                MeDataRepo.queryAllNewMessageAndInsert()
                            }
                            message
                        }
                        else -> {
                            // Any other pushType, including 1 and a null bean, takes the repo
                            // query path.
                            MeDataRepo.queryAllNewMessageAndInsert()
                            message
                        }
                    }
                }
                resp?.let {
                    // Only pushType 1 opens notification activities, and only if the extend field
                    // yielded a message.
                    when (it.pushType) {
                        1 -> {
                            if (message != null) {
                                NotificationIntentFactory.startNotificationActivities(context, message)
                            }
                        }
                    }
                }
            }.onFailure { VLog.e("PUSH_LOG", it) }
        }
    }

    override fun onReceiveOnlineState(
        context: android.content.Context?,
        online: Boolean
    ) {
        VLog.d("PUSH_LOG", "onReceiveOnlineState -> online = $online")
    }

    @Override
    override fun onReceiveServicePid(context: android.content.Context, pid: Int) {
        VLog.d("PUSH_LOG", "pid=" + pid)
    }

    /**
     * Reads through ExpressionToken on each access, so it reflects whatever account is stored at
     * that moment.
     */
    val username: String
        get() = ExpressionToken()

    /**
     * Supplies the username, or an empty string when no user is stored. It reads AccountPrefs on
     * each call.
     */
    object ExpressionToken : Function0<String> {
        override fun invoke(): String {
            val user = AccountPrefs.instance.user
            return user?.username ?: ""
        }
    }
}
