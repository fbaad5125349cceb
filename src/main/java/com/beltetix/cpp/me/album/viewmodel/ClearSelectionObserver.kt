/*
 * Empties a selection list whenever the watched flag is false or null, so leaving select mode
 * drops every pick, while true leaves the list untouched.
 */
package com.beltetix.cpp.me.album.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.beltetix.cpp.device.data.DeviceEventMediaBean

class ClearSelectionObserver(
    private val data: MediatorLiveData<List<DeviceEventMediaBean>>
) : (Boolean?) -> Unit {

    fun clearIfDeselected(selected: Boolean?) {
        if (selected == null || !selected) {
            data.value = emptyList()
        }
    }

    override fun invoke(selected: Boolean?) {
        clearIfDeselected(selected)
    }
}
