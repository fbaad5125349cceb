/*
 * Mutable record of one local video with a selection flag, filled in place from a VideoBean.
 */
package app.bean

import app.bean2.VideoBean

data class LocalVideoBean(
    var id: Long = 0L,
    var name: String? = null,
    var duration: Long = 0L,
    var uriStr: String? = null,
    var createTime: Long = 0L,
    var isSelected: Boolean = false
) {
    
    /**
     * Leaves id and isSelected as they were and returns this same instance.
     */
    fun fillFrom(videoBean: VideoBean): LocalVideoBean {
        name = videoBean.name
        uriStr = videoBean.uri.toString()
        duration = videoBean.duration
        createTime = videoBean.createTime
        return this
    }
}
