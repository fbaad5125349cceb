/*
 * Holds the state for screens that share devices with other users and handle share invitations,
 * and exposes each server result as LiveData for views to observe. Each request method checks or
 * prepares its arguments, calls DeviceDataRepo or MeDataRepo inside launchRequest or launchTask,
 * and maps the result code to a toast and a LiveData update. Text in input and secondaryInput
 * feeds the derived flags hasInput, hasValidInput, hasSecondaryInput and canSubmit, so those flags
 * follow edits without extra calls. CommonPrefs ignored-invite entries are cleared when a share is
 * removed or an invite is accepted.
 */
package com.beltetix.cpp.me.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.preferences.CommonPrefs
import app.protocol.StringUtils
import app.protocol.choose
import app.protocol.observeSources
import app.res.StringIds
import app.drawable.StringResIds
import app.util2.AppTabs
import app.util2.MultiUserCounter
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.common.database.entities.Device
import com.beltetix.cpp.device.data.AddUserResponse
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.data.IotvShareUserBody
import com.beltetix.cpp.device.data.IotvShareUserListBody
import com.beltetix.cpp.device.data.ShareDevListResponse
import com.beltetix.cpp.device.data.ShareDeviceBean
import com.beltetix.cpp.device.data.ShareUserBean
import com.beltetix.cpp.device.data.ShareUserListResponse
import com.beltetix.cpp.me.data.InviteListResponse
import com.beltetix.cpp.me.data.MeDataRepo
import com.beltetix.cpp.me.data.NewInviteResponse
import com.beltetix.cpp.me.data.ReadInviteBody
import com.beltetix.cpp.me.data.ShareSearchUserResponse
import com.beltetix.cpp.me.data.UpdateGuestInfoResponse

class DeviceShareViewModel : BaseViewModel() {
    /**
     * device and marketName are backed by lazy holders, so each MutableLiveData is created on
     * first access through the getters below, and the same instance is returned after that.
     */
    private val deviceLiveData = lazy { MutableLiveData<Device?>() }
    private val marketNameLiveData = lazy { MutableLiveData<String>() }

    val device: MutableLiveData<Device?> get() = deviceLiveData.value
    val marketName: MutableLiveData<String> get() = marketNameLiveData.value
    val selectedUser = MutableLiveData<ShareUserBean?>()

    val shareUsers = MutableLiveData<List<ShareUserBean>>()
    val shareDevices = MutableLiveData<List<ShareDeviceBean>>()

    val input = MutableLiveData<String>()
    val secondaryInput = MutableLiveData<String>()
    /**
     * Emits true once input holds at least one character; a null value counts as length 0, so an
     * empty or cleared field gives false.
     */
    val hasInput = MediatorLiveData<Boolean>().also { data -> data.addSource(input) { data.value = (it?.length ?: 0) > 0 } }
    val hasValidInput = MediatorLiveData<Boolean>().also { data -> data.addSource(input) {
        // When AppTabs.isDebug is true the input must pass the email check, otherwise it must pass
        // the phone check; a null input is tested as an empty string.
        data.value = if (AppTabs.isDebug) !StringUtils.isInvalidEmail(input.value ?: "") else !StringUtils.isInvalidPhone(input.value ?: "")
    } }
    val hasSecondaryInput = MediatorLiveData<Boolean>().also { data -> data.addSource(secondaryInput) { data.value = (it?.length ?: 0) > 0 } }
    /**
     * Recomputed whenever either flag changes; a flag with no value yet counts as false, so input
     * "a" with an empty secondaryInput gives false.
     */
    val canSubmit = MediatorLiveData<Boolean>().also { it.observeSources(hasInput, hasSecondaryInput) { it.value = (hasInput.value ?: false) && (hasSecondaryInput.value ?: false) } }

    val searchResult = MutableLiveData<ShareSearchUserResponse?>()
    val inviteList = MutableLiveData<InviteListResponse?>()
    val removeResult = MutableLiveData<Boolean>()

    val guestName = MutableLiveData<String?>()

    val agreeResult = MutableLiveData<Boolean>()

    fun getShareDevList(internal: Boolean = true) {
        launchRequest {
            val result = DeviceDataRepo.getShareDevList(internal)
            // The list is read from errorInfo without checking isSuccess, so any response without
            // data publishes an empty list.
            shareDevices.value = result.errorInfo?.data ?: emptyList()
        }
    }

    fun getShareUserList(uuid: String) {
        launchRequest {
            val result = DeviceDataRepo.getShareUserList(IotvShareUserListBody(uuid = uuid))
            // On failure shareUsers keeps its previous value.
            if (result.isSuccess) {
                shareUsers.value = result.errorInfo?.data ?: emptyList()
            }
        }
    }

    fun queryNewInvite() {
        launchRequest {
            val result = MeDataRepo.queryNewInvite()
            if (result.isSuccess) {
                // The unread count goes to the shared MultiUserCounter instance rather than to
                // this view model, so every observer of inviteCount sees it; a missing errorInfo
                // sets null.
                MultiUserCounter.getInstance().inviteCount.value = result.errorInfo?.unreadNum
            }
        }
    }

    fun queryInviteList() {
        launchRequest {
            val result = MeDataRepo.queryInviteList()
            if (result.isSuccess) {
                inviteList.value = result.errorInfo
            }
        }
    }

    // 查找用户
    fun searchUser(phone: String? = null, email: String? = null) {
        launchRequest {
            // Phone takes priority when both phone and email are given, and it is normalized with
            // StringUtils.formatPhone before the lookup; with neither, result is null and the else
            // branch reports a parameter error.
            val result = if (phone != null) MeDataRepo.searchUser(phoneNumber = StringUtils.formatPhone(phone))
            else if (email != null) MeDataRepo.searchUser(email = email)
            else null

            if (result != null) {
                // Only codes 0 and 65540 are handled, so any other code leaves searchResult and
                // the screen unchanged.
                when (result.errorCode) {
                    0 -> {
                        searchResult.value = result.errorInfo
                    }
                    65540 -> {
                        showToast(StringIds.user_dose_not_exist)
                        searchResult.value = null
                    }
                }
            } else {
                showToast(StringIds.tips_parameter_error)
                searchResult.value = null
            }
        }
    }

    // 添加顾客信息
    fun updateGuestInfo(id: Long, alias: String) {
        launchRequest {
            val result = MeDataRepo.updateGuestInfo(id, alias)
            when (result.errorCode) {
                0 -> {
                    showToast(StringResIds.common_save_success)
                    // guestName changes only when the response carries a non-null name, so a
                    // successful save without one keeps the previous value.
                    result.errorInfo?.guestName?.let { guestName.value = it }
                }
                340738 -> {
                    showToast(StringIds.tips_share_no_exit)
                }
                629142 -> {
                    showToast(StringIds.tips_parameter_error)
                }
            }
        }
    }

    // 共享设备
    fun shareUser(uuid: String, phone: String? = null, email: String? = null, guestName: String = "", ownerName: String = "", guestAvatar: String = "") {
        // Validation runs before any request: when AppTabs.isDebug is true only the email is
        // required and checked, otherwise only the phone, and each failure shows its own toast and
        // returns without a request.
        if (AppTabs.isDebug) {
            if (email == null) {
                showToast(StringIds.email_input_empty)
                return
            }
            if (StringUtils.isInvalidEmail(email)) {
                showToast(StringIds.email_input_legal_hint)
                return
            }
        } else {
            if (phone == null) {
                showToast(StringIds.phone_input_empty)
                return
            }
            if (StringUtils.isInvalidPhone(phone)) {
                showToast(StringIds.phone_input_num_hint)
                return
            }
        }
        launchRequest {
            // The phone is sent in its formatted form, while the other identifier is passed
            // through unchecked.
            val body = IotvShareUserBody(uuid = uuid, phone = phone?.let { StringUtils.formatPhone(it) }, email = email)
            // Empty names are not assigned to the body, so the body keeps whatever it holds by
            // default for those fields.
            if (ownerName.isNotEmpty()) {
                body.ownerName = ownerName
            }
            if (guestName.isNotEmpty()) {
                body.guestName = guestName
            }
            val result = DeviceDataRepo.addShare(body)
            when (result.errorCode) {
                0 -> {
                    showToast(StringIds.tips_Invitation_sent_wait)
                    // On success selectedUser is built locally from the arguments plus the id the
                    // server returned (0 when absent), using the same formatted phone as the
                    // request; guestAvatar reaches only this local bean, not the request body.
                    selectedUser.value = ShareUserBean(
                        id = result.errorInfo?.id ?: 0L,
                        phone = phone?.let { StringUtils.formatPhone(it) } ?: "",
                        email = email ?: "",
                        guestName = guestName,
                        guestInfo = ShareUserBean.GuestInfo(
                            avatar = guestAvatar
                        )
                    )
                }
                // Every non-zero code, including unlisted ones, clears selectedUser, so observers
                // can treat null as a failed invite.
                340481 -> {
                    showToast(StringIds.tips_share_user_max_count)
                    selectedUser.value = null
                }
                340482 -> {
                    showToast(StringIds.tips_share_wait_other_party_agrees)
                    selectedUser.value = null
                }
                629142 -> {
                    showToast(StringIds.tips_parameter_error)
                    selectedUser.value = null
                }
                else -> {
                    showToast(StringIds.tips_unknown_error)
                    selectedUser.value = null
                }
            }
        }
    }

    // 取消共享
    fun removeShare(id: Long) {
        launchRequest {
            // The ignored-invite entry is removed before the remote call, whatever its outcome.
            CommonPrefs.instance.removeIgnoredInvite(id)
            val result = MeDataRepo.removeShare(id)
            // Observers learn only success or failure, not the error code.
            removeResult.value = result.isSuccess
        }
    }

    // 已读邀请的共享设备
    fun readInvite(ids: List<Long>) {
        launchRequest {
            // The result is not inspected, so a failure gives no feedback here.
            MeDataRepo.readInvite(ReadInviteBody(ids = ids.toLongArray()))
        }
    }

    // 处理共享邀请
    fun handleInvite(id: Long, accept: Boolean = true) {
        // Only acceptance clears the ignored-invite entry, and it does so at once, before the
        // request starts.
        if (accept) CommonPrefs.instance.removeIgnoredInvite(id)
        launchRequest {
            val result = MeDataRepo.handleInvite(id, handleType = choose(accept, 1, 0))
            when (result.errorCode) {
                0 -> {
                    // agreeResult is set to true on code 0 for both accept and decline and is
                    // never set to false; codes 340738 and 629142 only show a toast, and other
                    // codes show nothing.
                    agreeResult.value = true
                    showToast(StringIds.tips_agree_success)
                }
                340738 -> {
                    showToast(StringIds.tips_share_no_exit)
                }
                629142 -> {
                    showToast(StringIds.tips_parameter_error)
                }
            }
        }
    }

    // 通过设备uuid 获取 设备详情 和 市场名
    fun queryDeviceByUuid(uuid: String) {
        launchTask {
            val device = DeviceDataRepo.queryDeviceByUuid(uuid)
            val model = device?.model ?: ""
            // When no device is found the product query still runs; device is then posted as null,
            // and marketName is posted as empty whenever productInfo or its marketName is null.
            val productInfo = DeviceDataRepo.queryProductInfo(model)
            // postValue is used because this runs in launchTask rather than launchRequest.
            this@DeviceShareViewModel.device.postValue(device)
            // The two values are posted separately, so observers may see the new device before the
            // new market name.
            marketName.postValue(productInfo?.marketName ?: "")
        }
    }
}
