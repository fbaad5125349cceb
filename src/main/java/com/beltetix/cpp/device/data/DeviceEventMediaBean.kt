/*
 * Holds one device event's media and derives a thumbnail address, a duration label and a fallback
 * timestamp from it.
 */
package com.beltetix.cpp.device.data

import app.file.FileUtils

//设备事件媒体文件（用于设备端）
data class DeviceEventMediaBean(
    val eventId: Long? = null,
    val msgId: Long? = null,
    val titleTime: Long? = null,
    val time: Long? = null,
    val pathTime: Long? = null,
    val path: String? = null,
    val thumbPath: String? = null,
    val type: Int? = null,
    val fileType: Int? = null
) {
    val displayThumbPath: String get() = if (fileType == 1) {
        thumbPath.orEmpty().ifEmpty { path.plus("?vframe/jpg/offset/1/w/320/h/180") }
    } else {
        thumbPath.orEmpty().ifEmpty { path.plus("?imageView2/1/w/108/h/72") }
    }

    /**
     * The first underscore-separated part of the file name is read as a number N and shown as N/60
     * and N%60, each padded to two digits. For example, 125 gives "02:05", while zero or a
     * non-numeric part gives "".
     */
    val durationStr: String get() = if (fileType != 1) "" else FileUtils.getNameFromPath(
        path.orEmpty(), false
    ).split("_").first().toIntOrNull()?.takeIf { it != 0 }?.run {
        val minute = div(60)
        val second = rem(60)
        "${if (minute < 10) "0$minute" else "$minute"}:${if (second < 10) "0$second" else "$second"}"
    } ?: ""

    val realTime: Long get() = pathTime ?: (time ?: 0L)
}
