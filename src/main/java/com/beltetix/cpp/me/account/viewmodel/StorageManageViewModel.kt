/*
 * Reports how device storage splits between this app's album, cache, files and everything else. It
 * posts the result to storageStatLiveData and also refreshes it after the cache is cleared.
 */
package com.beltetix.cpp.me.account.viewmodel

import androidx.lifecycle.MutableLiveData
import app.file.FileUtils
import com.beltetix.common.base.mvvm.BaseViewModel
import com.beltetix.cpp.me.data.bean.StorageData
import kotlinx.coroutines.async

class StorageManageViewModel : BaseViewModel() {
    val storageStatLiveData by lazy { MutableLiveData<StorageData>() }

    fun clearCache() {
        launchTask {
            FileUtils.clearGlideCache()
            // The refresh after clearing skips the loading dialog, because clearCache never showed
            // one.
            queryStorageStat(false)
        }
    }

    fun queryStorageStat(showLoading: Boolean = true) {
        if (showLoading) showLoadingDialog()
        launchTask {
            // The four sizes are started together with async, and each is awaited before the
            // result is built.
            val albumSize = async { FileUtils.getAppAlbumSize() }
            val cacheSize = async { FileUtils.getAppCacheSize() }
            val extSize = async { FileUtils.getAppFileSize() }
            val totalSize = async { FileUtils.getStorageSpace() }
            val album = albumSize.await()
            val cache = cacheSize.await()
            val ext = extSize.await()
            val (total, free) = totalSize.await()
            // Other usage is used space minus the app's parts. For example, total 64, free 20,
            // album 5, cache 3 and ext 6 give 30.
            storageStatLiveData.postValue(StorageData(album, cache, total - free - album - cache - ext, free))
            hideLoadingDialog()
        }
    }
}
