/*
 * Image record that builds a fresh VImage entity from its fields, marked as not an event.
 */
package app.bean2

import android.net.Uri
import com.beltetix.common.database.entities.VImage

data class ImageBean(
    val id: Long? = null,
    val name: String? = null,
    val uri: Uri? = null,
    val size: Long = 0,
    var createTime: Long = 0,
    var remotePath: String? = null
) {
    fun toVImage(): VImage {
        return VImage().apply {
            this.id = this@ImageBean.id
            this.name = this@ImageBean.name
            // A null uri is stored as the text "null", because Kotlin's toString on a nullable
            // receiver returns it.
            this.uri = this@ImageBean.uri.toString()
            this.createTime = this@ImageBean.createTime
            this.remotePath = this@ImageBean.remotePath
            this.isEvent = false
        }
    }
}
