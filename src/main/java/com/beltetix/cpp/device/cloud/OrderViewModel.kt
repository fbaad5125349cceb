package com.beltetix.cpp.device.cloud

import androidx.lifecycle.MutableLiveData
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.data.OrderBean

class OrderViewModel : BaseViewModel() {

    private val pageSize = 10

    /**
     * Starts at 1 and advances only after a successful request, so a failed call asks for the same
     * page again.
     */
    private var page = 1

    val ordersLiveData by lazy { MutableLiveData<List<OrderBean>>() }

    val appendLiveData by lazy { MutableLiveData<List<OrderBean>>() }

    fun queryOrder(mode: Int) {
        launch {
            val result = DeviceDataRepo.queryOrder(mode, page, pageSize)
            if (result.isSuccess) {
                // Placeholder orders are posted once the request succeeds
                val currentTimeMillis = System.currentTimeMillis()
                val list = listOf(
                    OrderBean(createTime = currentTimeMillis, ware = "智能猫窝123", payFee = 12.00),
                    OrderBean(createTime = currentTimeMillis, ware = "智能猫窝234", payFee = 23.00),
                    OrderBean(createTime = currentTimeMillis, ware = "智能猫窝345", payFee = 34.00),
                    OrderBean(createTime = currentTimeMillis, ware = "智能猫窝456", payFee = 45.00)
                )
                // Mode 0 posts to ordersLiveData; every other mode posts to appendLiveData.
                if (mode == 0) {
                    ordersLiveData.postValue(list)
                } else {
                    appendLiveData.postValue(list)
                }
                page++
            }
        }
    }
}
