/*
 * Each call creates a separate MutableLiveData of Device, empty until set.
 */
package com.beltetix.cpp.device.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beltetix.common.database.entities.Device

val DeviceLiveDataCreator: () -> MutableLiveData<Device> = { MutableLiveData() }
