package events

import com.beltetix.cpp.device.data.DeviceEventMediaBean

/**
 * Sticky "image_video_remote_data" payload: the media a device captured and the one to open
 * first; path is the uuid of that device.
 */
data class RemoteMediaEvent(val path: String, val index: Int, val list: List<DeviceEventMediaBean>)
