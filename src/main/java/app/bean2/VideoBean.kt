/*
 * Mutable video record that builds a fresh VVideo entity from its fields, duration included,
 * marked as not an event.
 */
package app.bean2

import android.net.Uri
import com.beltetix.common.database.entities.VVideo

data class VideoBean(
    var id: Long? = null,
    var name: String? = null,
    var duration: Long = 0,
    var uri: Uri? = null,
    var size: Long = 0,
    var createTime: Long = 0,
    var remotePath: String? = null
) {
    fun toVVideo(): VVideo {
        return VVideo().apply {
            this.id = this@VideoBean.id
            this.name = this@VideoBean.name
            // A null uri becomes the text "null", because Kotlin's toString on a nullable receiver
            // returns it.
            this.uri = this@VideoBean.uri.toString()
            this.remotePath = this@VideoBean.remotePath
            this.createTime = this@VideoBean.createTime
            this.duration = this@VideoBean.duration
            this.isEvent = false
        }
    }
}
