package com.beltetix.cpp.device.setting.viewmodel

import com.beltetix.cpp.device.data.DeviceDataRepo

/**
 * 麦克风状态
 *
 * */
val SwitchMicCoroutine: suspend (Boolean, DeviceSettingViewModel) -> Unit = { input, viewModel ->
    DeviceDataRepo.queryDeviceByUuid(viewModel.deviceUuid)
            ?.deviceStatus
            ?.apply { microEnable = input }
            ?.let { DeviceDataRepo.updateDeviceStatus(it) }
}
