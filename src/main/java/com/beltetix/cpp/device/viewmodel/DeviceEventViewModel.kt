/*
 * Loads a device's event list page by page into the inherited devEvents and mediaItems LiveData,
 * and deletes events through a shared helper that runs a success callback. A query with start set
 * resets to page 1 and replaces the list; otherwise the new page is appended to the current value
 * and noMoreData is updated. A single delete publishes the removed id and drops a linked message,
 * while a bulk delete leaves select mode and reloads from page 1.
 */
package com.beltetix.cpp.device.viewmodel

import androidx.lifecycle.MutableLiveData
import app.common.VLog
import app.res.StringIds
import com.beltetix.cpp.device.data.DevEventBean
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.me.album.viewmodel.RemoteAlbumViewModel
import com.beltetix.cpp.me.data.MeDataRepo

class DeviceEventViewModel : RemoteAlbumViewModel() {

    /**
     * Next page to request; it is reset to 1 on a fresh query and incremented only after a
     * successful response.
     */
    private var page = 1
    private val pageSize = 50

    // true once a loaded page came back with fewer items than a full page
    val noMoreData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val deletedId: MutableLiveData<Long> by lazy {
        MutableLiveData()
    }

    fun delDevEventFile(uuid: String, eventId: Long, msgId: Long?) {
        delDevEventFileCommon(uuid, listOf(eventId)) {
            deletedId.postValue(eventId)
            launch {
                // Without a message id, only deletedId is published.
                msgId?.let {
                    MeDataRepo.deleteMessageById(it)
                }
            }
        }
    }

    fun delDevEventFiles(uuid: String, idList: List<Long>, level: Int?) {
        delDevEventFileCommon(uuid, idList) {
            selectMode.postValue(false)
            // reloadEvents keeps start at its default of true, so the list is fetched again from
            // page 1.
            reloadEvents(uuid, level)
        }
    }

    fun delDevEventFileCommon(
        uuid: String,
        eventIds: List<Long>,
        callback: () -> Unit
    ) {
        launch {
            val result = DeviceDataRepo.delDevEventFile(uuid, eventIds)
            // The callback runs only on code 0; any code other than these three gives no feedback.
            when (result.errorCode) {
                0 -> {
                    callback()
                }
                629142 -> {
                    showToast(StringIds.tips_parameter_error)
                }
                340224 -> {
                    showToast(StringIds.tips_no_device_permission)
                }
            }
        }
    }


    fun reloadEvents(uuid: String, level: Int?) {
        queryEvent(uuid, level = level)
    }

    fun queryEvent(uuid: String, start: Boolean = true, level: Int? = null) {
        if (start) {
            page = 1
        }
        launch {
            val result = DeviceDataRepo.queryDevEvent(
                uuid = uuid, pageNum = page, pageSize = pageSize,
                eventTypeNo = level
            )
            if (result.isSuccess) {
                val events = result.errorInfo?.data ?: emptyList()
                val targetEvent = ArrayList<DevEventBean>()
                if (start) {
                    targetEvent.addAll(events)
                    devEvents.postValue(targetEvent)
                    // Media items are flattened from every event and deduplicated by path, so two
                    // events sharing a file yield one entry.
                    mediaItems.postValue(targetEvent.flatMap { it.toVideoMediaBeanList() }.distinctBy { it.path })
                } else {
                    val oldEvents = devEvents.value?: emptyList()
                    targetEvent.addAll(oldEvents + events)
                    devEvents.postValue(targetEvent)
                    mediaItems.postValue(targetEvent.flatMap { it.toVideoMediaBeanList() }.distinctBy { it.path })
                    // With pageSize 50, a page of 37 events posts true; a page of exactly 50 posts
                    // false even if nothing follows.
                    noMoreData.postValue(events.size < pageSize)
                }
                page++
            } else {
                VLog.debug(logTag, "请求失败，errorCode = ${result.errorCode}")
            }
        }
    }

}
