/*
 * Holds the selection state shared by the album screens. Subclasses fill files from loadMedia, and
 * the other LiveData follow it. Mediator sources clear selectedFiles and reset allSelected
 * whenever selectionMode is not true, and selectedCount tracks the size of selectedFiles.
 */
package com.beltetix.cpp.me.album.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.common.database.entities.VFile
import albumtype.AlbumType
import app.res.StringIds
import app.protocol.choose

/**
 * @desc 本地相册基类文件
 */
abstract class AlbumViewModel : BaseViewModel() {

    val selectionMode = MutableLiveData<Boolean>()

    val allSelected = MediatorLiveData<Boolean>()

    val files = MutableLiveData<List<VFile>>()

    val selectedFiles = bindSelectedFiles(MediatorLiveData())

    val selectedCount = MediatorLiveData<Int>()

    // Clears the selection whenever selection mode is switched off
    private fun bindSelectedFiles(data: MediatorLiveData<List<VFile>>): MediatorLiveData<List<VFile>> {
        data.addSource(selectionMode) {
            if (it != true) data.value = emptyList()
        }
        return data
    }

    init {
        allSelected.addSource(selectionMode) {
            if (it != true) allSelected.value = false
        }
        selectedCount.addSource(selectedFiles) {
            // A null list counts as 0 selected.
            selectedCount.value = if (it == null) 0 else it.size
        }
    }

    val actionEvents: MutableLiveData<AlbumType> by lazy { MutableLiveData<AlbumType>() }

    fun toggleAllSelected() {
        // A null value counts as false, so the first call selects all.
        val selectAll = !(allSelected.value ?: false)
        allSelected.value = selectAll
        selectedFiles.value = (choose(selectAll, files.value, emptyList()))
    }

    fun toggleSelectionMode() {
        // Selection mode cannot start on a null or empty list: a toast is shown and the mode stays
        // unchanged.
        if (files.value.isNullOrEmpty()) {
            showToast(StringIds.tips_list_empty_no_select)
            return
        }
        selectionMode.value = !(selectionMode.value ?: false)
    }

    fun toggleFile(vFile: VFile) {
        val selected = selectedFiles.value?.toMutableList() ?: mutableListOf()
        if (selected.contains(vFile)) {
            selected.remove(vFile)
        } else {
            selected.add(vFile)
        }
        selectedFiles.value = selected

        val fileList = files.value
        // This is true only when the selection size equals the file count, for example 3 of 3. It
        // stays false while files is null.
        allSelected.value = (fileList != null && selected.size == fileList.size)
    }

    fun clearSelection() {
        // Setting the mode to false also empties selectedFiles through its mediator source, which
        // drops selectedCount to 0, provided those LiveData are being observed.
        selectionMode.value = false
        allSelected.value = false
    }

    abstract fun loadMedia()
}
