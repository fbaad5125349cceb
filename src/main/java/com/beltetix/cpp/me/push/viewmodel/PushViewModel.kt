package com.beltetix.cpp.me.push.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.message.UserPushType
import app.prefs.AccountPrefs
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.common.database.entities.Message
import com.beltetix.cpp.me.data.MeDataRepo

/**
 * The signed-in user's stored messages about people (likes, follows, comments, feedback replies),
 * as the push service and the message query left them in Room.
 */
class PushViewModel : BaseViewModel() {

    private val likeFollowLive = MutableLiveData<List<Message>>()

    fun getLikeFollowLive(): LiveData<List<Message>> = likeFollowLive

    fun queryLikeOrFollow() {
        launchTask {
            val username = AccountPrefs.instance.user?.username.orEmpty()
            likeFollowLive.postValue(MeDataRepo.queryAllMessage(username).filter { UserPushType.contains(it.type) })
        }
    }
}
