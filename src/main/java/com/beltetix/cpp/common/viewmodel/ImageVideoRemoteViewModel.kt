/*
 * Holds observable media and overlay-visibility state for a view, plus a computed list of media
 * that lack a title time.
 */
package com.beltetix.cpp.common.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.cpp.device.data.DeviceEventMediaBean

class ImageVideoRemoteViewModel : BaseViewModel() {

    val mediaList: MutableLiveData<List<DeviceEventMediaBean>> by lazy { MutableLiveData() }
    val overlayVisible: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /**
     * Rebuilt on every read, so edits to the returned list never reach mediaList; empty when
     * mediaList has no value.
     */
    val untitledMedia: MutableList<DeviceEventMediaBean>
        get() = (mediaList.value?.filter { it.titleTime == null } ?: emptyList()).toMutableList()
}
