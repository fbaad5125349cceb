/*
 * Holds the album's selection state. selectMode drives selectAll, both feed selectedMedia, and its
 * size feeds selectedCount, so turning select mode off resets select-all and empties the selection
 * through the observer classes while these mediators are observed.
 */
package com.beltetix.cpp.me.album.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.res.StringIds
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.cpp.device.data.DevEventBean
import com.beltetix.cpp.device.data.DeviceEventMediaBean

abstract class RemoteAlbumViewModel : BaseViewModel() {

    val selectMode = MutableLiveData<Boolean>()

    /**
     * Must stay after selectMode and before selectedMedia, because initializers run in order and
     * addSource on a property not yet set would receive null.
     */
    val selectAll = MediatorLiveData<Boolean>().apply {
        addSource(selectMode, ResetSelectModeObserver(this)::resetIfDeselected)
    }

    val devEvents: MutableLiveData<List<DevEventBean>> by lazy(DevEventsFactory)

    val mediaItems: MutableLiveData<List<DeviceEventMediaBean>> by lazy(MediaListFactory)

    val selectedMedia = MediatorLiveData<List<DeviceEventMediaBean>>().apply {
        addSource(selectAll, SelectAllObserver(this, this@RemoteAlbumViewModel)::applySelectAll)
        addSource(selectMode, ClearSelectionObserver(this)::clearIfDeselected)
    }

    val selectedCount = MediatorLiveData<Int>().apply {
        addSource(selectedMedia, SelectedCountObserver(this)::invoke)
    }

    fun resetSelection() {
        selectMode.value = false
        selectAll.value = false
    }

    fun toggleSelectAll() {
        selectAll.value = !(selectAll.value ?: false)
    }

    fun toggleSelectMode() {
        val items = mediaItems.value
        if (items.isNullOrEmpty()) {
            showToast(StringIds.tips_list_empty_no_select)
        } else {
            selectMode.value = !(selectMode.value ?: false)
        }
    }

    /**
     * An unknown path is ignored; a copy is edited and set so observers get a new list, e.g. [a]
     * toggled with b gives [a, b], toggled again gives [a].
     */
    fun toggleMediaSelection(path: String) {
        val selected = selectedMedia
        val media = mediaItems.value?.find { it.path == path } ?: return
        selected.value = (selected.value?.toMutableList() ?: mutableListOf()).apply {
            if (contains(media)) remove(media) else add(media)
        }
    }
}
