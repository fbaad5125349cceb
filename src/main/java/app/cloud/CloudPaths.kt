/*
 * Builds object keys for uploads and turns a key into a url by putting the CDN host of an upload
 * type in front of it.
 */
package app.cloud

import app.context.AppContext
import app.protocol.StringUtils
import app.util.TimeUtils
import app.util.UploadMgr

object CloudPaths {
    fun buildAudioPath(model: String, uuid: String, fileName: String): String {
        return "cpp/audio/$model/$uuid/$fileName"
    }

    fun buildAudioUploadPath(model: String, uuid: String, uploadName: String): String {
        // Type 4 selects the audio CDN, the same type that uploadWithName passes.
        return prefixWithBucket(4, buildAudioPath(model, uuid, uploadName))
    }

    fun buildFileDestPath(type: Int, fileName: String): String {
        val typeName = when (type) {
            1 -> "img"
            2 -> "video"
            0 -> "avatar"
            3 -> "logs"
            else -> "unknow"
        }

        val time = TimeUtils.formatDate(System.currentTimeMillis(), "yyyy/MM/dd")
        val version = AppContext.versionName.replace(".", "_")
        val random = StringUtils.randomString(7)

        // For type 1 and version "1.2.3", this gives cpp/img/ and the yyyy/MM/dd folders, then a
        // 7-character random part, "_1_2_3_" and the file name.
        return "cpp/$typeName/$time/${random}_${version}_$fileName"
    }

    fun prefixWithBucket(type: Int, fileDest: String): String {
        return "${UploadMgr.instance.getCdn(type)}/$fileDest"
    }
}
