package com.beltetix.cpp.device.cloud

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.res.StringIds
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.cpp.device.data.CloudStorageDeviceBean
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
            // All three entries are timed from this one clock reading: 10 s before it, then 10 s
            // and 30 s after it.
            val currentTime = System.currentTimeMillis()
            val devices = listOf(
                CloudStorageDeviceBean("智能喂食机", "7天滚动存储 / 连续包月", currentTime - (10 * 1000)),
                CloudStorageDeviceBean("智能喂食机", "3天滚动存储 / 首月赠送", currentTime + (10 * 1000)),
                CloudStorageDeviceBean("智能喂食机", "7天滚动存储 / 包月", currentTime + (30 * 1000))
            )
            // postValue can be called from any thread; a newer post replaces one not yet
            // delivered.
            deviceList.postValue(devices)
        }
    }

    fun queryHaveDevice() {
        launch {
            val count = DeviceDataRepo.queryDeviceCount()
            // Posts true only for a count above zero, so zero gives false.
            hasDevice.postValue(count > 0)
        }
    }

    fun queryWare() {
        launch {
            val result = DeviceDataRepo.queryWare()
            // Any other code falls through silently, with no tip and nothing posted.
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
