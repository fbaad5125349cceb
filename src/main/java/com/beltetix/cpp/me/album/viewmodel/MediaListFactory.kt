/*
 * Creates the MutableLiveData behind the lazy mediaItems property; its value stays null until
 * something sets it.
 */
package com.beltetix.cpp.me.album.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beltetix.cpp.device.data.DeviceEventMediaBean

object MediaListFactory : () -> MutableLiveData<List<DeviceEventMediaBean>> {
    override fun invoke(): MutableLiveData<List<DeviceEventMediaBean>> = MutableLiveData()
}
