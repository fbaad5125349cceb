/*
 * Loads the device list and publishes it, then checks the app and the online devices for new
 * versions and publishes whether any update exists. Both LiveData values are posted from the same
 * request coroutine, so devices is posted before hasUpdate.
 */
package com.beltetix.cpp.me.viewmodel

import androidx.lifecycle.MutableLiveData
import app.context.AppContext
import app.update.AppUpdateHelper
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.common.database.entities.Device
import com.beltetix.cpp.device.data.DeviceBean
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.data.DeviceInfoResponse
import com.beltetix.cpp.me.data.CheckVersionBean

class VersionInfoViewModel : BaseViewModel() {

    val devices by lazy {
        MutableLiveData<List<Device>>()
    }

    val hasUpdate by lazy {
        MutableLiveData<Boolean>()
    }

    fun queryDeviceList() {
        launchRequest {
            // A missing response body counts as no devices, which later forces hasUpdate to false.
            val deviceList = (DeviceDataRepo.queryDeviceList().errorInfo?.data ?: emptyList<DeviceBean>())
                .map { it.toDeviceEntity() }
            devices.postValue(deviceList)

            val appUpdateBean = CheckVersionBean(AppUpdateHelper.appModel, AppContext.versionName)

            // Offline devices are left out of the version check.
            val deviceOnlineList = deviceList.filter { it.isOnline }

            // The app's own entry goes first, followed by the entries built for the online
            // devices.
            val checkVersionList = listOf(appUpdateBean) + DeviceDataRepo.getDeviceCheckVerList(deviceOnlineList)

            val checkUpdateRes = AppUpdateHelper.checkVersion(checkVersionList)

            // An update exists only when there are devices and either the app or a device reports a new version
            hasUpdate.postValue(
                !(deviceList.isEmpty() || (checkUpdateRes?.first == null && checkUpdateRes?.second.isNullOrEmpty()))
            )
        }
    }
}
