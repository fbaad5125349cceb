/*
 * Holds the signed-in user's profile and the pet being edited as LiveData for screens to observe,
 * and saves edits through MeDataRepo. Edit methods change the object already held in userInfo or
 * currentPet in place and then send it to the server. When an avatar is a local URI, CloudMgr
 * uploads it first and the returned id goes into the request. Server error codes become toasts,
 * and several failure branches stay silent on network errors. updatePetFields, modifyPetInfo and
 * petDel need currentPet set first; updateUserInfo needs userInfo loaded, and uploadMeBg only
 * saves the cover when it is loaded.
 */
package com.beltetix.cpp.me.viewmodel

import network2.isNetworkError
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.common.VLog
import app.context.AppContext
import app.cloud.CloudMgr
import app.drawable.StringResIds
import app.prefs.AccountPrefs
import app.protocol.choose
import app.res.StringIds
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.cpp.me.data.MeDataRepo
import com.beltetix.cpp.me.data.UpdatePetInfoBody
import com.beltetix.cpp.me.data.UpdateUserInfoBody
import com.beltetix.cpp.me.data.UserInfoResponse
import com.yalantis.ucrop.util.FileUtils

class UserViewModel : BaseViewModel() {
    private val accountPrefs: AccountPrefs by lazy { AccountPrefs.instance }


    /**
     * Can be posted null when a profile query fails, so observers must handle null.
     */
    val userInfo = MutableLiveData<UserInfoResponse>()
    val count = MutableLiveData<Int>()

    val petList = MutableLiveData<List<UpdatePetInfoBody>?>()
    val currentPet = MutableLiveData<UpdatePetInfoBody>()

    /**
     * Gets false when the avatar upload fails, and otherwise gets the save response's isSuccess.
     */
    val petSaveResult = MutableLiveData<Boolean>()
    val petDeleteResult = MutableLiveData<Boolean>()

    /**
     * Gets null when the cover upload fails, and otherwise gets a value chosen by the save
     * response's isSuccess.
     */
    val coverUrl: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    fun queryPetList() {
        launch {
            val result = MeDataRepo.queryPetList()
            // A failed request and a user with no pets both end up as an empty list.
            val list = result.errorInfo?.data ?: emptyList()
            // Uses setValue, which LiveData only allows on the main thread, unlike the postValue
            // calls inside launchTask blocks.
            petList.value = list
        }
    }

    fun queryUserInfo(username: String){
        launchTask {
            // Decides whether the response may refresh the cached profile in AccountPrefs.
            val isCurrentUser = accountPrefs.matchesLastUsername(username)
            val result = MeDataRepo.queryUserInfo(username)
            // A success with a null body posts nothing.
            if (result.isSuccess) result.errorInfo?.let {
                userInfo.postValue(it)
                if (isCurrentUser){
                    // Caches the response so a later network failure for this same user can fall
                    // back to it.
                    accountPrefs.userInfoRsp = it
                    val nickname = it.nickname
                    val phone = it.phone
                    // Changes nothing if no stored user exists, and otherwise writes the changed
                    // user back through the setter.
                    accountPrefs.user?.also { u ->
                        u.nickname = nickname
                        u.phone = phone
                        accountPrefs.user = u
                    }
                }
            } else{
                // Only the current user's own profile falls back to the cache, and only on network
                // errors. Every other failure posts null.
                if (isCurrentUser && (result.throwable?.isNetworkError == true)){
                    userInfo.postValue(accountPrefs.userInfoRsp)
                } else{
                    userInfo.postValue(null)
                }
            }
        }
    }

    /**
     * A null argument leaves that field unchanged, so fields can be set but never cleared. For
     * example, updatePetFields(weight = 4.5) changes only weight.
     */
    fun updatePetFields(
        nickname: String? = null,
        avatar: String? = null,
        sex: Int? = null,
        sterilized: Int? = null,
        rearingDay: Long? = null,
        birthDay: Long? = null,
        weight: Double? = null
    ) {
        currentPet.value?.let {
            nickname?.let { v -> it.nickname = v }
            avatar?.let { v -> it.avatar = v }
            sterilized?.let { v -> it.sterilized = v }
            sex?.let { v -> it.sex = v }
            rearingDay?.let { v -> it.rearingDay = v }
            birthDay?.let { v -> it.birthDay = v }
            weight?.let { v -> it.weight =v }
            // Sets the same object again so that observers are notified of the in-place edits.
            currentPet.value = it
        }
    }

    fun updateUserInfo(
        nickname: String? = null,
        avatar: String? = null,
        sex: Int? = null,
        rearingDay: Long? = null,
        location: String? = null,
        whatsUp: String? = null
    ){
        // Edits land on the held userInfo object before the request runs. If the save fails, that
        // object still carries them.
        userInfo.value?.let {
            nickname?.let { v -> it.nickname = v }
            avatar?.let { v -> it.avatar = v }
            sex?.let { v -> it.sex = v }
            location?.let { v -> it.location =v }
            whatsUp?.let { v -> it.whatsUp = v }

            val currentAvatar = it.avatar
            // An avatar that is not an http URL is a local file and gets uploaded first
            val isLocalAvatar = currentAvatar.isNotEmpty() && !currentAvatar.startsWith("http")
            launchTask {
                val fileId = if (isLocalAvatar) {
                    val uri = Uri.parse(it.avatar)
                    val path = FileUtils.getPath(AppContext.getContext(), uri)
                    // Upload type 0 with a file path. A null result shows a toast and ends the
                    // task without sending the update.
                    CloudMgr.uploadALiYun(0, filePath = path) ?: run {
                        showToast(StringIds.tips_pic_upload_fail)
                        return@launchTask
                    }
                } else currentAvatar
                val body = UpdateUserInfoBody(it.nickname, fileId, it.sex,it.location, whatsUp = it.whatsUp)
                val result = MeDataRepo.updateUserInfo(body)
                // Code 0 is success. The listed nonzero codes get their own messages, and any
                // other code toasts a generic error unless the failure was a network error.
                when (result.errorCode) {
                    0 -> {
                        showToast(StringIds.tips_modify_success)
                        userInfo.postValue(it)
                        // The stored user's nickname is updated only when a nickname argument was
                        // passed.
                        if (nickname!=null){
                            accountPrefs.user?.also { u ->
                                u.nickname = nickname
                                accountPrefs.user = u
                            }
                        }
                    }

                    629139 -> {
                        showToast(StringResIds.common_sensitive_word_modify_tips)
                    }

                    629142 -> {
                        showToast(StringIds.tips_request_parameter_illegal)
                    }
                    65542 -> {
                        showToast(StringIds.tips_user_nickname_illegal)
                    }
                    else -> if (!(result.throwable?.isNetworkError == true)) {
                        showToast(StringIds.tips_unknown_error)
                    }
                }
            }
        }
    }

    fun uploadMeBg(uri: Uri){
        launchTask {
            // Upload type 1, given the URI directly rather than a resolved path.
            val cover = CloudMgr.uploadALiYun(1, fileUri = uri)
            if (cover == null){
                coverUrl.postValue(null)
                showToast(StringIds.tips_pic_upload_fail)
            } else{
                // If no profile is loaded, the uploaded cover is neither saved nor posted to
                // coverUrl.
                userInfo.value?.also {
                    it.cover = cover
                    // Unlike updateUserInfo, this body also carries phone and the new cover.
                    val body = UpdateUserInfoBody(it.nickname, it.avatar, it.sex,it.location,it.phone,cover,it.whatsUp)
                    val result = MeDataRepo.updateUserInfo(body)
                    coverUrl.postValue(result.isSuccess.choose(result.errorInfo?.cover ?: "", null))
                    when (result.errorCode) {
                        0 -> {
                            showToast(StringIds.tips_modify_success)
                        }

                        629139 -> {
                            showToast(StringResIds.common_sensitive_word_modify_tips)
                        }

                        else -> if (!(result.throwable?.isNetworkError == true)) {
                            showToast(StringIds.tips_unknown_error)
                        }
                    }
                }
            }
        }

    }


    /**
     * The checks run in a fixed order, and only the first missing field is reported. A failed
     * check sends nothing and leaves petSaveResult unchanged.
     */
    fun modifyPetInfo(isAdd: Boolean) {
        val pet = currentPet.value ?: return
        if (pet.avatar.isNullOrEmpty()) {
            showToast(StringIds.tips_please_pet_avatar)
            return
        }
        if (pet.nickname.isNullOrEmpty()) {
            showToast(StringIds.nickname_error_empty)
            return
        }
        if (pet.sex==null){
            showToast(StringIds.tips_sex_no_empty)
            return
        }
        if (pet.weight==null){
            showToast(StringIds.tips_weight_no_empty)
            return
        }
        if (pet.birthDay==null){
            showToast(StringIds.tips_birthday_no_empty)
            return
        }
        if (pet.rearingDay==null){
            showToast(StringIds.tips_home_time_no_empty)
            return
        }
        if (pet.sterilized==null){
            showToast(StringIds.tips_set_Sterilization_state)
            return
        }

        val currentAvatar = pet.avatar
        // An avatar that is not an http URL is a local file and gets uploaded first
        val isLocalAvatar = currentAvatar != null && currentAvatar.isNotEmpty() && !currentAvatar.startsWith("http")
        launchTask {
            val fileId = if (isLocalAvatar) {
                val uri = Uri.parse(currentAvatar)
                val path = FileUtils.getPath(AppContext.getContext(), uri)
                CloudMgr.uploadALiYun(0, filePath = path) ?: run {
                    petSaveResult.postValue(false)
                    showToast(StringIds.tips_pic_upload_fail)
                    return@launchTask
                }
            } else currentAvatar
            // Writes the uploaded id, or the unchanged remote URL, back into currentPet's object
            // before the save.
            pet.avatar = fileId

            // isAdd chooses between creating a new pet and editing the existing one with the same
            // object.
            val result = if (isAdd) MeDataRepo.petAdd(pet) else MeDataRepo.petEdit(pet)
            // Posted for every response, so observers learn the outcome even when the error code
            // has no message.
            petSaveResult.postValue(result.isSuccess)
            when (result.errorCode) {
                0 -> {}
                629139 -> {
                    showToast(StringResIds.common_sensitive_word_modify_tips)
                }
                340993 -> {
                    showToast(StringIds.tips_pet_no_exit)
                }
                629142 -> {
                    showToast(StringIds.tips_parameter_error)
                }
                else -> VLog.debug(tag(),"errorCode = ${result.errorCode}")
            }
        }
    }

    fun petDel() {
        // With no current pet or id, the method returns without posting petDeleteResult.
        val id = currentPet.value?.id ?: return
        launch {
            val result = MeDataRepo.petDel(id)
            when (result.errorCode) {
                0 -> {
                    petDeleteResult.value = true
                }
                340993 -> {
                    showToast(StringIds.tips_pet_no_exit)
                    petDeleteResult.value = false
                }
                629142 -> {
                    showToast(StringIds.tips_parameter_error)
                    petDeleteResult.value = false
                }
                else -> {
                    if (!(result.throwable?.isNetworkError == true)) {
                        showToast(StringIds.tips_unknown_error)
                    }
                    petDeleteResult.value = false
                }
            }
        }
    }

}
