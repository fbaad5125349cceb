/*
 * Loads device images or videos off the main thread and groups them by folder for a picker.
 * scanAllMedia posts the full list to both filteredItems and mediaItems. A change to mediaItems
 * rebuilds folderMap in the background. Setting folderKey then copies one folder's list from
 * folderMap into filteredItems.
 */
package com.beltetix.cpp.pet.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.bean2.MediaBean
import app.file.StoragePaths
import app.protocol.chooseLazy
import app.protocol.imageSuffix
import app.util.MediaUtils
import com.beltetix.common.base.mvvm.BaseViewModel
import kotlinx.coroutines.Dispatchers
import java.io.File

class MediaSelectViewModel : BaseViewModel() {
    val uriList = MutableLiveData<List<Uri>>()
    val mediaItems = MutableLiveData<List<MediaBean>>()
    val folderKey = MutableLiveData<String>()
    val filteredItems = MediatorLiveData<List<MediaBean>>().apply {
        // 切换目录时显示该目录的媒体
        addSource(folderKey) { key ->
            folderMap.value?.get(key)?.let { value = it }
        }
    }
    val folderMap = MediatorLiveData<Map<String, List<MediaBean>>>().apply {
        // 转成目录格式
        addSource(mediaItems) { list ->
            launch(Dispatchers.Default) {
                // 创建固定占位的“全部媒体”目录
                val result = mutableMapOf<String, List<MediaBean>>(
                    "all_media_placeholder" to list
                )

                // 按文件夹名分组其他照片（保留插入顺序）
                val others = list.groupBy { item ->
                    File(StoragePaths.getPathFromUri(item.uri)).parentFile?.name ?: ""
                }

                result.putAll(others)

                this@apply.postValue(result)
            }
        }
    }

    fun scanAllMedia(context: Context, isVideo: Boolean) {
        launch(Dispatchers.Default) {
            val items = chooseLazy(
                isVideo,
                {
                    MediaUtils.getVideos(context).map { MediaBean().fromVideoBean(it) }
                },
                {
                    MediaUtils.getImages(context, formatStrArr = imageSuffix)
                        .map { MediaBean().fromImageBean(it) }
                }
            )
            // Posting the full list here shows all media before any folder is chosen, without
            // waiting for folderMap.
            filteredItems.postValue(items)
            mediaItems.postValue(items)
        }
    }
}
