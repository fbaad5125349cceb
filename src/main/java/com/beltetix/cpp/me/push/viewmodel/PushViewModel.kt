/*
 * Backs the message-centre screens. It reads the signed-in user's stored messages through
 * MeDataRepo, splits them by UserPushType into notifications, interactions and other messages, and
 * posts each group to its own LiveData. The queries run in launchTask and publish with postValue,
 * so observers receive them on the main thread. readAll marks everything read and posts
 * "refresh_push_list" so the tabs query again. Private letters go to the server through
 * launchRequest, and a successful reply reloads them.
 */
package com.beltetix.cpp.me.push.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.message.UserPushType
import app.prefs.AccountPrefs
import app.res.StringIds
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.common.database.entities.Message
import com.beltetix.cpp.me.data.MeDataRepo
import com.beltetix.cpp.me.data.PrivateLetterBean
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The signed-in user's message centre: notifications (devices, service), messages about people (likes and
 * follows apart), as the push service and the message query left them in Room, and the private
 * letters with the service, which stay on the server.
 */
class PushViewModel : BaseViewModel() {

    /**
     * This is private and exposed read-only through getLikeFollowLive.
     */
    private val likeFollowLive = MutableLiveData<List<Message>>()
    val notificationLive = MutableLiveData<List<Message>>()
    val messageLive = MutableLiveData<List<Message>>()
    /** unread likes and follows, unread private letters (the server's chatNum) */
    val unreadLive = MutableLiveData<Pair<Int, Int>>()
    val letterLive = MutableLiveData<List<PrivateLetterBean>>()
    val sentLive = MutableLiveData<Boolean>()

    /**
     * When no user is signed in, the name falls back to an empty string.
     */
    private val username get() = AccountPrefs.instance.user?.username.orEmpty()

    fun getLikeFollowLive(): LiveData<List<Message>> = likeFollowLive

    fun queryLikeOrFollow() {
        launchTask {
            // Only interaction types, meaning likes and follows, are kept, in the order the
            // repository returns them.
            likeFollowLive.postValue(MeDataRepo.queryAllMessage(username).filter { UserPushType.isInteraction(it.type) })
        }
    }

    fun queryNotifications() {
        launchTask {
            // Notifications are the messages whose type UserPushType does not contain, sorted
            // newest first.
            notificationLive.postValue(MeDataRepo.queryAllMessage(username).filterNot { UserPushType.contains(it.type) }
                .sortedByDescending { it.time })
        }
    }

    fun queryMessages() {
        launchTask {
            // New messages are fetched from the server into storage first, so the local query
            // below sees them; the server's chatNum becomes the unread-letter count, or 0 when it
            // is absent.
            val chats = MeDataRepo.queryAllNewMessageAndInsert().errorInfo?.chatNum ?: 0
            val all = MeDataRepo.queryAllMessage(username).filter { UserPushType.contains(it.type) }
            // For example, 5 contained messages with 2 interactions, one of them unread, post (1,
            // chats) to unreadLive and the other 3, newest first, to messageLive.
            val (likes, others) = all.partition { UserPushType.isInteraction(it.type) }
            unreadLive.postValue(likes.count { it.unread } to chats)
            messageLive.postValue(others.sortedByDescending { it.time })
        }
    }

    fun readAll() {
        launch {
            // With nothing unread, only a tip is shown, and the marking and the refresh event are
            // skipped.
            if (MeDataRepo.queryUnreadCount(username) == 0) return@launch showToast(StringIds.tips_no_unread_notification)
            MeDataRepo.readAll(username)
            showToast(StringIds.tips_all_notification_read)
            // Posting null is enough, because the observers ignore the payload and simply query
            // again.
            LiveEventBus.get<Any?>("refresh_push_list").post(null)
        }
    }

    fun queryPrivateLetter() {
        launchRequest {
            val res = MeDataRepo.queryPrivateLetter(0, 1)
            // Only a successful response posts a list; it is sorted oldest first so the chat reads
            // downward.
            if (res.isSuccess) letterLive.postValue(res.errorInfo?.data.orEmpty().sortedBy { it.time })
        }
    }

    fun privateLetterReply(content: String) {
        launchRequest {
            val res = MeDataRepo.privateLetterReply(content)
            if (res.isSuccess) queryPrivateLetter() else showToastMessage(res.message.orEmpty())
            // This posts false on failure, so the activity clears its input only after a
            // successful send.
            sentLive.postValue(res.isSuccess)
        }
    }
}
