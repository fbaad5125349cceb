/*
 * Turns the select-all flag into a selection list, treating null as off; it reads mediaItems at
 * the moment it fires, so items loaded later are not added.
 */
package com.beltetix.cpp.me.album.viewmodel

import androidx.lifecycle.MediatorLiveData
import app.protocol.choose
import com.beltetix.cpp.device.data.DeviceEventMediaBean

class SelectAllObserver(
    private val data: MediatorLiveData<List<DeviceEventMediaBean>>,
    private val model: RemoteAlbumViewModel
) : (Boolean?) -> Unit {

    // Selects every media item when select-all is on, none otherwise
    fun applySelectAll(selected: Boolean?) {
        data.value = (selected ?: false).choose(model.mediaItems.value, emptyList())
    }

    override fun invoke(selected: Boolean?) {
        applySelectAll(selected)
    }
}
