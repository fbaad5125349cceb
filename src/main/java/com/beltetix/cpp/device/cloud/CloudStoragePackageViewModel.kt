/*
 * Backs the cloud storage package screen. Each query method runs one repository call inside launch
 * and posts what it gets to one of the lazily created LiveData fields, which the screen observes.
 * queryHaveDevice reports whether any device is stored, queryDevice pairs each stored device with
 * its current package from the device list query, and queryWare reacts to its error codes with
 * toasts. The methods share only these fields and can be called in any order.
 */
package com.beltetix.cpp.device.cloud

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.res.StringIds
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.cpp.device.data.CloudStorageDeviceBean
import com.beltetix.cpp.device.data.DeviceBean
import com.beltetix.cpp.device.data.CloudStoragePackageResponse
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.widget.popup.PayBottomPopup
import app.cloud.PackageDuration
import app.cloud.SubscriptionPlan

class CloudStoragePackageViewModel : BaseViewModel() {

    val hasDevice by lazy { MutableLiveData<Boolean>() }

    val deviceList by lazy { MutableLiveData<List<CloudStorageDeviceBean>>() }

    val ware by lazy { MutableLiveData<PackageDuration>() }

    val payState by lazy { MutableLiveData<SubscriptionPlan>() }

    val params by lazy { MutableLiveData<Map<String, String>>() }

    fun queryDevice() {
        launch {
            // The rows are the devices in the local table, as queryHaveDevice counts them; each
            // shows the current package the device list gives it (none: an empty name and 0).
            val packages = DeviceDataRepo.queryDeviceList().errorInfo?.data.orEmpty()
                .associate { it.uuid to it.cloudPackage.current }
            val devices = DeviceDataRepo.queryAllDevice().map {
                val current = packages[it.uuid] ?: DeviceBean.CloudPackage.Purchase()
                CloudStorageDeviceBean(it.nickname, current.name, current.endTime)
            }
            deviceList.postValue(devices)
        }
    }

    fun queryHaveDevice() {
        launch {
            val count = DeviceDataRepo.queryDeviceCount()
            // postValue is used because this runs inside the coroutine, so observers get true for
            // one or more devices and false for a count of 0.
            hasDevice.postValue(count > 0)
        }
    }

    fun queryWare() {
        launch {
            val result = DeviceDataRepo.queryWare()
            // Codes other than the three listed fall through with no toast and no posted value.
            when (result.errorCode) {
                0 -> {
                    val response: CloudStoragePackageResponse? = result.errorInfo
                    if (response != null) {
                        // fields are only read; nothing is posted
                        response.data
                        response.wareInfo
                    }
                }

                // parameter error
                629142 -> {
                    showToast(StringIds.tips_parameter_error)
                }

                1048577 -> {
                    showToast("商品不存在")
                }
            }
        }
    }

    fun pay(context: Context, payType: PayBottomPopup.PayType, planId: Int) {

    }
}
