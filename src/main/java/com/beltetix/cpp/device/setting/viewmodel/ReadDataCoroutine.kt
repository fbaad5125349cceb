package com.beltetix.cpp.device.setting.viewmodel

import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.data.ROIWrapper
import app.player.ui.VideoQuality
import device.ui.isSwitchOnOrNull
import device.ui.isSwitchOn
import app.common.VLog
import app.util2.DeviceUtils

/**
 * Posts every parsed setting first, then stores mic, camera and quality in the local device
 * status. settingLoadedLiveData is posted true on both exits.
 */
val ReadDataCoroutine: suspend (String, DeviceSettingViewModel) -> Unit = readData@{ input, viewModel ->

    val data = DeviceUtils.parseDevData(input)

    val microSwitch = data.micSwitch.isSwitchOnOrNull()
    val cameraSwitch = data.cameraSwitch.isSwitchOnOrNull()
    // Falls back to the default quality when the payload has none.
    val formatData = data.videoQuality?.value ?: VideoQuality.DEFAULT.value
    val feedPlanWrapper = data.feedPlanWrapper
    // 更新喂食计划开关
    viewModel.feedPlanOnLiveData.postValue(feedPlanWrapper?.isOn == true)
    // 更新麦克风开关状态
    viewModel.micSwitchLiveData.postValue(microSwitch)
    //更新摄像头开关状态
    viewModel.cameraSwitchLiveData.postValue(cameraSwitch)
    //更新儿童锁开关状态
    val childLock = data.childLock.isSwitchOnOrNull()
    viewModel.childLockLiveData.postValue(childLock)
    //更新喂食提醒开关状态
    val feedRemind = data.feedRemind.isSwitchOnOrNull()
    viewModel.feedRemindLiveData.postValue(feedRemind)
    //更新蓝牙按钮开关状态
    val btButtonState = data.btButtonState.isSwitchOnOrNull()
    viewModel.buttonPairedLiveData.postValue(btButtonState)

    //更新画质
    viewModel.formatLiveData.postValue(formatData)
    // Posts only when a value exists, so the light frequency otherwise keeps its last value.
    data.antiFlicker?.value?.let { viewModel.lightFrequencyLiveData.postValue(it) }
    // Splits on underscores and drops non-numbers, e.g. "1_2_x" gives [1, 2]; null or empty input
    // gives an empty list.
    viewModel.lightFrequencyOptionsLiveData.postValue(data.antiFlickerOption?.value?.takeIf { it.isNotEmpty() }?.split("_")?.mapNotNull { it.toIntOrNull() }
            ?: emptyList())
    //更新时间格式
    viewModel.nicknameLiveData.postValue(data.timeFormat?.value)
    //更新LED开关
    val ledSwitch = data.ledSwitch.isSwitchOn()
    viewModel.ledSwitchLiveData.postValue(ledSwitch)
    //更新自定义语音开关
    val customFeedingVoice = data.customFeedingVoice.isSwitchOn()
    viewModel.customFeedingVoiceLiveData.postValue(customFeedingVoice)
    //更新夏令时开关
    val daylightSaving = data.daylightSavingTime.isSwitchOn()
    viewModel.daylightSavingTimeLiveData.postValue(daylightSaving)
    //喂食份数
    viewModel.feedingPortionsLiveData.postValue(data.feedingPortions?.value)
    //扬声器
    viewModel.speakerVolumeLiveData.postValue(data.speakerSwitch?.value ?: 0)
    //ROI区域
    val roiArea = data.roiArea?.value ?: ""
    // A missing ROI area is posted as an empty string, not null.
    viewModel.roiAreaLiveData.postValue(roiArea)
    //ROI区域开关
    val roiWrapper = runCatching { viewModel.gson.fromJson(roiArea, ROIWrapper::class.java) }.getOrNull()
    // True only when ROI status is exactly 1; null or unparsable ROI gives false.
    val roiOn = (roiWrapper?.takeIf { (it.status == 1) })?.let { true } ?: false
    viewModel.roiOnLiveData.postValue(roiOn)
    //SD卡状态
    viewModel.sdCodeLiveData.postValue(data.sdCode?.value)
    val dev = DeviceDataRepo.queryDeviceByUuid(viewModel.deviceUuid)
    // With no stored device nothing is written, but settingLoadedLiveData is still posted true.
    if (dev == null) {
        viewModel.settingLoadedLiveData.postValue(true)
        return@readData
    }

    val new = dev.deviceStatus

    // Only these three fields are persisted; the other settings stay only in LiveData.
    new.microEnable = microSwitch == true
    new.camEnable = cameraSwitch == true
    new.videoQuality = formatData
    DeviceDataRepo.updateDeviceStatus(new)
    VLog.debug("ObjectModel", "进入设置页面更新数据库，uuid = ${viewModel.deviceUuid}，status = $new")
    viewModel.settingLoadedLiveData.postValue(true)
}
