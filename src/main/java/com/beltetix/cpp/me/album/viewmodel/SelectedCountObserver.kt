/*
 * Mirrors a selection list's size into an Int mediator, publishing 0 for a null list, e.g. three
 * items give 3.
 */
package com.beltetix.cpp.me.album.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.beltetix.cpp.device.data.DeviceEventMediaBean

class SelectedCountObserver(
    private val data: MediatorLiveData<Int>
) : (List<DeviceEventMediaBean>?) -> Unit {

    override fun invoke(list: List<DeviceEventMediaBean>?) {
        data.value = list?.size ?: 0
    }
}
