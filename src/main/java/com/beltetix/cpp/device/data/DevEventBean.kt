/*
 * Describes one device event with its attached files and derives display values from them: a
 * thumbnail URL that prefers the video file over the image file, the first video path, and one
 * media bean per video file. Type 1 marks video and type 0 marks image.
 */
package com.beltetix.cpp.device.data

import app.file.FileUtils
import app.protocol.StringUtils
import app.util.TimeUtils

/**
 * 设备事件信息
 * [
    {
        "id": 2019,
        "uuid": "1000c05a",
        "time": 1638766091,
        "type": 30,
        "event_files": [
            {
                "type": 1,  //视频
                "thumb_path": ""
            },
            {
                "type": 0,  //图片
                "thumb_path": ""
            }
        ]
    }
 * ]
 */
data class DevEventBean(
    val id: Long? = null,
    val uuid: String? = null,
    val time: Long? = null,     //秒
    val type: Int? = null,
    val eventFiles: List<EventFile>? = null,
) {
    data class EventFile(
        val path: String? = null,
        val thumbPath: String? = null,
        val type: Int? = null
    )

    fun getDisplayThumbPath(): String? {
        //优先取视频
        val videoFile = eventFiles?.find { it.type == 1 }
        return if (videoFile != null) {
            // Without a video thumbPath, orDefault can fall back to the video path with a jpg
            // frame query appended.
            StringUtils.orDefault(videoFile.thumbPath, "${videoFile.path}?vframe/jpg/offset/1/w/432/h/144")
        } else {
            // Returns an empty string when eventFiles is null or holds neither file type.
            eventFiles?.find { it.type == 0 }?.run {
                // A null or empty image thumbPath gets the 432x144 image URL.
                StringUtils.orDefault(thumbPath, "$path?imageView2/1/w/432/h/144")
            } ?: ""
        }
    }

    val videoFilePath: String? get() = eventFiles?.find { it.type == 1 }?.path

    fun toVideoMediaBeanList(): List<DeviceEventMediaBean> {
        return eventFiles?.filter { it.type == 1 }?.map {
            val filePath = it.path ?: ""
            // A null path becomes an empty string and still goes through the file-name time parse.
            val ct = TimeUtils.parseFileNameTime(FileUtils.getNameFromPath(filePath))
            // Event id, time and type repeat in every bean, while each file supplies its own path,
            // thumbPath and type.
            DeviceEventMediaBean(
                id,
                null,
                null,
                time,
                ct,
                it.path,
                it.thumbPath,
                type,
                it.type
            )
        } ?: emptyList()
    }
}
