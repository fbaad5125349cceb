/*
 * Backs a device settings screen. It loads the stored Device for deviceUuid, then asks the device
 * over MQTT for its current settings and publishes each one through its own LiveData. Writes go
 * through setLiveValue or updateToggle, which send a DevUpdateData via saveSetting and post either
 * the new value or the earlier one. Other calls use DeviceDataRepo for desiccant time, renaming
 * and removal, and AppUpdateHelper for update checks. deviceUuid must be set before any request,
 * because every call reads it.
 */
package com.beltetix.cpp.device.setting.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.common.VLog
import app.drawable.StringResIds
import app.mqtt.MqttMgr
import app.res.StringIds
import app.update.AppUpdateHelper
import app.util2.DeviceUtils
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.common.database.entities.Device
import com.beltetix.cpp.device.data.DevUpdateData
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.data.IotvRemoveBody
import com.beltetix.cpp.device.data.IotvUpdateInfoBody
import com.beltetix.cpp.me.data.UpdateInfoBean
import device.DeviceStore
import network2.isNetworkError
import com.google.gson.Gson
import app.player.ui.VideoQuality

/**
 * Apart from deviceUuid, all screen state lives in the lazily created LiveData fields below, and
 * each one is built on first access.
 */
open class DeviceSettingViewModel : BaseViewModel() {

    /**
     * loadSetting posts null here when no local record matches deviceUuid. updateDevNickname reads
     * this value and changes it in place.
     */
    val deviceLiveData by lazy { MutableLiveData<Device?>() }

    val settingLoadedLiveData by lazy { MutableLiveData<Boolean>() }

    val toggleTwoLiveData by lazy { MutableLiveData<Boolean>() }

    val micSwitchLiveData by lazy { MutableLiveData<Boolean>() }

    val cameraSwitchLiveData by lazy { MutableLiveData<Boolean>() }

    val childLockLiveData by lazy { MutableLiveData<Boolean>() }

    val feedRemindLiveData by lazy { MutableLiveData<Boolean>() }

    val roiOnLiveData by lazy { MutableLiveData<Boolean>() }

    val feedPlanOnLiveData by lazy { MutableLiveData<Boolean>() }

    val buttonPairedLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * Written by setSpeakerVolume, which sends the value in the speakerSwitch field of
     * DevUpdateData.
     */
    val speakerVolumeLiveData by lazy { MutableLiveData<Int>() }

    /**
     * Holds the integer that setFormat passes to VideoQuality.fromValue to build the toast label.
     */
    val formatLiveData by lazy { MutableLiveData<Int>() }

    val lightFrequencyLiveData by lazy { MutableLiveData<Int>() }

    val lightFrequencyOptionsLiveData by lazy { MutableLiveData<List<Int>>() }

    val nicknameLiveData by lazy { MutableLiveData<String>() }

    val daylightSavingTimeLiveData by lazy { MutableLiveData<Boolean>() }

    val customFeedingVoiceLiveData by lazy { MutableLiveData<Boolean>() }

    val ledSwitchLiveData by lazy { MutableLiveData<Boolean>() }

    val feedingPortionsLiveData by lazy { MutableLiveData<Int>() }

    val roiAreaLiveData by lazy { MutableLiveData<String>() }

    /**
     * 除湿剂相关
     */
    val desiccantLiveData by lazy { MutableLiveData<Int>() }

    /**
     * updateDevNickname posts error code 340224 here instead of showing a toast.
     */
    val resetCodeLiveData by lazy { MutableLiveData<Int>() }
    val sdCodeLiveData by lazy { MutableLiveData<Int>() }

    /**
     * Set to true after a successful remote removal and local delete, and to false on any non-zero
     * result.
     */
    val deviceRemovedLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * May receive null when the update check returns nothing or an empty list.
     */
    val updateInfoLiveData by lazy { MutableLiveData<UpdateInfoBean>() }

    val recordStartingLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    @JvmField
    var deviceUuid = ""

    val gson = Gson()

    /**
     * The when covers all three VideoQuality values, so it needs no else branch and always returns
     * a label.
     */
    fun getQualityText(context: Context, iotVideoQuality: VideoQuality) = when (iotVideoQuality) {
        VideoQuality.SUPER -> context.getString(StringResIds.common_quality_super)
        VideoQuality.HIGH -> context.getString(StringResIds.common_quality_high)
        VideoQuality.STANDARD -> context.getString(StringResIds.common_quality_standard)
    }

    fun setDeviceUuid(uuid: String) {
        this.deviceUuid = uuid
    }

    fun getDeviceUuid(): String {
        return deviceUuid
    }

    fun loadSetting() {
        launch {
            // Reads the local database record first. The device is then queried by uuid over MQTT.
            val device = DeviceDataRepo.queryDeviceByUuid(deviceUuid)
            deviceLiveData.postValue(device)

            // The local record is posted before the MQTT query, so the screen can fill in even
            // when the device does not answer. A null reply leaves roiAreaLiveData unchanged.
            MqttMgr.instance.queryDevData(deviceUuid)?.let {
                handleSettingResponse(it.data.toString())
            }
        }
    }

    fun queryDevDesiccant() {
        launch(block = {
            val result = DeviceDataRepo.queryDevDesiccant(deviceUuid)
            when (result.errorCode) {
                // When errorInfo or its desiccantLeftTime is missing, the time is taken as 0 ms.
                // The milliseconds are converted to days by DeviceUtils.daysFromMillis before
                // posting.
                0 -> {
                    val response = result.errorInfo
                    val time = response?.desiccantLeftTime ?: 0L
                    val newTime = DeviceUtils.daysFromMillis(time)
                    desiccantLiveData.postValue(newTime)
                }

                // Error codes 629142 and 340224 each show their own toast. Any other non-zero code
                // leaves desiccantLiveData unchanged and shows nothing.
                629142 -> {
                    showToast(StringIds.tips_parameter_error)
                }

                340224 -> {
                    showToast(StringResIds.common_no_permission)
                }

                else -> {
                }
            }
        })
    }


    /**
     * Only the first element of the second member of the pair returned by checkVersionForDevice is
     * used. It is posted even when null, so observers can clear an earlier result.
     */
    fun queryNewVersion() {
        launch(block = {
            val device = DeviceDataRepo.queryDeviceByUuid(deviceUuid)
            if (device == null) {
                VLog.d(logTag, "检查更新，device == null")
                return@launch
            }

            val deviceAccessInfo = AppUpdateHelper.checkVersionForDevice(device = device)
            val updateInfoBean = deviceAccessInfo?.second

            val updateData = updateInfoBean?.firstOrNull()
            updateInfoLiveData.postValue(updateData)
            VLog.d(logTag, "检查更新，updateInfoBean == $updateData")
        })
    }

    /**
     * runCatching wraps only the launch call, so onFailure logs failures in starting the
     * coroutine. Exceptions thrown inside ReadDataCoroutine are not routed here.
     */
    fun handleSettingResponse(rspStr: String) = runCatching {
        launch {
            // Each setting goes to its LiveData; the ROI area to roiAreaLiveData.
            ReadDataCoroutine(rspStr, this@DeviceSettingViewModel)
        }
    }.onFailure { e ->
        VLog.e(logTag, e)
    }

    /**
     * The local record is read after the remote removal. Its id feeds deleteDevice, which falls
     * back to 0L when no record exists.
     */
    fun removeDevice() {
        launch(block = {
            val result = DeviceDataRepo.removeDevice(IotvRemoveBody(deviceUuid))
            val device = DeviceDataRepo.queryDeviceByUuid(deviceUuid)
            if (result.errorCode == 0) {
                DeviceStore.instance.updateSelectionState()
                DeviceDataRepo.deleteDevice(device?.id ?: 0L)
                deviceRemovedLiveData.postValue(true)
                showToast(StringResIds.common_delete_success)
            } else {
                // The failure toast is skipped only when the throwable is a network error. A null
                // throwable still shows the toast.
                if (result.throwable?.isNetworkError != true) {
                    showToastMessage("未知错误，删除失败")
                }
                deviceRemovedLiveData.postValue(false)
            }
        })
    }

    /**
     * A successful reset calls queryDevDesiccant again so desiccantLiveData shows the new
     * remaining days. Unlike the query, unknown codes here show the reset-fail toast.
     */
    fun resetDevDesiccant() {
        launch(block = {
            val data = DeviceDataRepo.resetDevDesiccant(deviceUuid)
            when(data.errorCode) {
                0 -> {
                    showToast(StringResIds.common_reset_success)
                    queryDevDesiccant()
                }

                629142 -> {
                    showToast(StringIds.tips_parameter_error)
                }

                340224 -> {
                    showToast(StringResIds.common_no_permission)
                }

                else -> {
                    showToast(StringResIds.common_reset_fail)
                }
            }
        })
    }

    /**
     * A null reply from updateDevice counts as failure, so a device that does not answer makes
     * every setter roll back.
     */
    suspend fun saveSetting(deviceId: String, data: DevUpdateData): Boolean =
        MqttMgr.instance.updateDevice(deviceId, data)?.isSuccess()
            ?: false

    /**
     * The frequency is sent as the antiFlicker field and is kept in lightFrequencyLiveData only if
     * the device accepts it.
     */
    fun setLightFrequency(frequency: Int) {
        setLiveValue(
            value = frequency,
            data = lightFrequencyLiveData,
            buildUpdateData = { DevUpdateData(antiFlicker = frequency) },
            onSuccess = { showToast(StringResIds.common_set_success) },
            onFail = { showToast(StringResIds.common_set_fail) }
        )
    }

    /**
     * 通用方法，用于对live data的值进行更新，提交数据更新数据UI
     */
    fun <T> setLiveValue(
        value: T,
        data: MutableLiveData<T>,
        buildUpdateData: (T) -> DevUpdateData,
        onSuccess: (T) -> Unit,
        onFail: () -> Unit
    ) {
        // The old value is captured on the calling thread before the coroutine starts. For
        // example, with 3 stored and 5 requested, a failed save posts 3 again, so observers return
        // to the value held at call time.
        val currentValue = data.value
        launch {
            // buildUpdateData runs inside the coroutine with the requested value, and only the
            // fields it sets are included in the update.
            if (saveSetting(deviceUuid, buildUpdateData(value))) {
                data.postValue(value)
                onSuccess(value)
            } else {
                data.postValue(currentValue)
                onFail()
            }
        }
    }

    fun setFeedingPortions(portions: Int) {
        setLiveValue(
            value = portions,
            data = feedingPortionsLiveData,
            buildUpdateData = { DevUpdateData(feedingPortions = portions) },
            onSuccess = { showToast(StringResIds.common_set_success) },
            onFail = { showToast(StringResIds.common_set_fail) }
        )
    }

    /**
     * 切换视频格式
     */
    fun setFormat(context: Context, format: Int) {
        // On success, the lambda receives the new format. VideoQuality.fromValue turns it into the
        // label used in the switched-to toast.
        setLiveValue(
            value = format,
            data = formatLiveData,
            buildUpdateData = { DevUpdateData(videoQuality = format) },
            onSuccess = { newFormat ->
                launch { formatLiveData.postValue(format) }
                val text = context.getString(
                    StringResIds.common_already_switch_to_format,
                    getQualityText(context, VideoQuality.fromValue(newFormat))
                )
                showToastMessage(text)
            },
            onFail = { showToast(StringResIds.common_set_fail) }
        )
    }

    fun setSpeakerVolume(volume: Int) {
        // The volume is sent in the speakerSwitch field, so the device stores it under that name.
        setLiveValue(
            value = volume,
            data = speakerVolumeLiveData,
            buildUpdateData = { DevUpdateData(speakerSwitch = volume) },
            onSuccess = { showToast(StringResIds.common_set_success) },
            onFail = { showToast(StringResIds.common_set_fail) }
        )
    }

    /**
     * On success, the camera toggle only reposts the state and shows no success toast, unlike the
     * other toggles.
     */
    fun toggleCameraSwitch() {
        updateToggle(
            data = cameraSwitchLiveData,
            buildUpdateData = { DevUpdateData(cameraSwitch = it.toSwitch()) },
            onSuccess = { isOn ->
                launch { cameraSwitchLiveData.postValue(isOn) }
            },
            onFail = { showToast(StringResIds.common_set_fail) }
        )
    }

    fun toggleChildLock() {
        updateToggle(
            data = childLockLiveData,
            buildUpdateData = { DevUpdateData(childLock = it.toSwitch()) },
            onSuccess = { showToast(StringResIds.common_set_success) },
            onFail = { showToast(StringResIds.common_set_fail) }
        )
    }

    fun toggleDaylightSavingTime() {
        updateToggle(
            data = daylightSavingTimeLiveData,
            buildUpdateData = { DevUpdateData(daylightSavingTime = it.toSwitch()) },
            onSuccess = { showToast(StringResIds.common_set_success) },
            onFail = { showToast(StringResIds.common_set_fail) }
        )
    }

    fun toggleFeedRemind() {
        updateToggle(
            data = feedRemindLiveData,
            buildUpdateData = { DevUpdateData(feedRemind = it.toSwitch()) },
            onSuccess = { showToast(StringResIds.common_set_success) },
            onFail = { showToast(StringResIds.common_set_fail) }
        )
    }

    fun toggleLedSwitch() {
        updateToggle(
            data = ledSwitchLiveData,
            buildUpdateData = { DevUpdateData(ledSwitch = it.toSwitch()) },
            onSuccess = { showToast(StringResIds.common_set_success) },
            onFail = { showToast(StringResIds.common_set_fail) }
        )
    }

    fun toggleMicSwitch() {
        updateToggle(
            data = micSwitchLiveData,
            buildUpdateData = { DevUpdateData(micSwitch = it.toSwitch()) },
            onSuccess = { isOn ->
                launch { micSwitchLiveData.postValue(isOn) }
                showToast(StringResIds.common_set_success)
            },
            onFail = { showToast(StringResIds.common_set_fail) }
        )
    }

    /**
     * 通用方法，用于更新toggle
     */
    fun updateToggle(
        data: MutableLiveData<Boolean>,
        buildUpdateData: (Boolean) -> DevUpdateData,
        onSuccess: (Boolean) -> Unit,
        onFail: () -> Unit
    ) {
        // A null value counts as false. For example, toggling before any settings have loaded
        // gives newValue true, which toSwitch sends as 1.
        val currentValue = data.value ?: false
        val newValue = !currentValue
        launch {
            // The flipped value is sent first and posted only after the device confirms it. On
            // failure, the earlier value is posted again.
            if (saveSetting(deviceUuid, buildUpdateData(newValue))) {
                data.postValue(newValue)
                onSuccess(newValue)
            } else {
                data.postValue(currentValue)
                onFail()
            }
        }
    }

    fun updateDevNickname(nickname: String) {
        launchRequest(block = {
            val result = DeviceDataRepo.updateDeviceInfo(
                IotvUpdateInfoBody(
                    uuid = deviceUuid,
                    nickname = nickname,
                )
            )

            when (result.errorCode) {
                0 -> {
                    // The UI is updated with the nickname the server returns, not the argument. If
                    // that name is empty or missing, or no device has been loaded, nothing changes
                    // and no toast appears.
                    val newName = result.errorInfo?.nickname
                    val device = deviceLiveData.value
                    if (!newName.isNullOrEmpty() && device != null) {
                        // 更新本地数据库
                        val deviceProfile = device.deviceProfile
                        deviceProfile.nickname = newName

                        // The profile is saved to the local database first. The same Device
                        // instance is then changed and posted again so observers see the new name.
                        DeviceDataRepo.updateDeviceProfile(deviceProfile)

                        // 通知更新Ui
                        device.nickname = newName
                        deviceLiveData.postValue(device)
                        showToast(StringIds.tips_device_name_modify_success)
                    }
                }
                629139 -> {
                    showToast(StringResIds.common_sensitive_word_modify_tips)
                }
                339971 -> {
                    showToast(StringIds.tips_device_no_exit)
                }
                340224 -> {
                    // Error code 340224 goes to resetCodeLiveData for the screen to handle instead
                    // of producing a toast.
                    resetCodeLiveData.postValue(340224)
                }
                else -> {
                    showToast(StringIds.tips_rename_fail)
                }
            }

        })
    }

    /**
     * Converts a toggle state into the integer the DevUpdateData switch fields take: true becomes
     * 1 and false becomes 0.
     */
    private fun Boolean.toSwitch() = if (this) 1 else 0
}
