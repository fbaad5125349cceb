/*
 * Keeps paged order data for the order list. queryOrder fetches one page of pageSize orders from
 * DeviceDataRepo, adds it to orders and posts a copy of the full list. page moves forward only
 * after a successful result, so a failed load-more asks for the same page again. Mode 0 posts to
 * ordersLiveData and other modes to appendLiveData.
 */
package com.beltetix.cpp.device.cloud

import androidx.lifecycle.MutableLiveData
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.data.OrderBean

class OrderViewModel : BaseViewModel() {

    private val pageSize = 10

    private var page = 1

    val ordersLiveData by lazy { MutableLiveData<List<OrderBean>>() }

    val appendLiveData by lazy { MutableLiveData<List<OrderBean>>() }

    /** The pages loaded so far, first page first. */
    private val orders = mutableListOf<OrderBean>()

    /** A refresh starts again from page 1; a load-more asks for the next page. */
    fun queryOrder(mode: Int, refresh: Boolean = true) {
        launch {
            if (refresh) page = 1
            val result = DeviceDataRepo.queryOrder(mode, page, pageSize)
            if (result.isSuccess) {
                // For example, a refresh fetches page 1, clears, adds up to 10 orders and moves
                // page to 2. A load-more then appends page 2 and moves page to 3. The old list is
                // cleared only after a successful first page arrives.
                if (page == 1) orders.clear()
                orders.addAll(result.errorInfo?.data.orEmpty())
                // Posts a snapshot so that later pages added to orders do not change a list an
                // observer already holds.
                val list = orders.toList()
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
