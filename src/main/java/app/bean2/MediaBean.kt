/*
 * Mutable media record shared by images and videos. It fills itself in place from an ImageBean or
 * a VideoBean and returns itself, so a call can be chained onto a new instance.
 */
package app.bean2

import android.net.Uri

data class MediaBean(
    var id: Long? = null,
    var name: String? = null,
    var duration: Long = 0,
    var uri: Uri? = null,
    var size: Long = 0,
    var createTime: Long = 0,
    var remotePath: String? = null
) {

    /**
     * Overwrites every field. Duration is reset to 0 because ImageBean has no duration to copy.
     */
    fun fromImageBean(imageBean: ImageBean): MediaBean {
        id = imageBean.id
        name = imageBean.name
        uri = imageBean.uri
        size = imageBean.size
        createTime = imageBean.createTime
        remotePath = imageBean.remotePath
        duration = 0
        return this
    }

    /**
     * Copies all seven fields from the video, duration included, so no earlier values survive.
     */
    fun fromVideoBean(videoBean: VideoBean): MediaBean {
        id = videoBean.id
        name = videoBean.name
        uri = videoBean.uri
        size = videoBean.size
        createTime = videoBean.createTime
        remotePath = videoBean.remotePath
        duration = videoBean.duration
        return this
    }

}
