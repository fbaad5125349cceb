/*
 * Singleton that holds the upload configuration JSON and reads CDN, bucket and endpoint values
 * from its error_info object. refreshUploadToken has to run first to fill tokenJson from the
 * server or from the CommonPrefs cache; before that, lookups fall back to UploadDefaults. Each
 * getter reparses the whole JSON string on every call.
 */
package app.util

import app.common.VLog
import app.config.UploadDefaults
import app.preferences.CommonPrefs
import app.protocol.orDefault
import com.beltetix.common.data.CommonDataRepo
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class UploadMgr private constructor() {
    companion object {
        val instance: UploadMgr by lazy { UploadMgr() }
    }

    var tokenJson = ""

    private val settings by lazy { CommonPrefs.instance }

    fun refreshUploadToken() {
        val json = CommonDataRepo.queryUploadToken(3)?.body()?.toString() ?: ""
        // An empty reply falls back to the cached upload config
        if (json.isNotEmpty()) {
            settings.uploadConfigStr = json
            tokenJson = json
        } else {
            tokenJson = settings.uploadConfigStr
        }
    }

    /**
     * File types 0 and 1 share the image settings and 2 uses the video settings; any other value,
     * including negatives, uses the data settings.
     */
    fun getCdn(fileType: Int): String {
        return when (fileType) {
            0, 1 -> getErrorField("imgCdn", UploadDefaults.imgCdn())
            2 -> getErrorField("videoCdn", UploadDefaults.videoCdn())
            else -> getErrorField("dataCdn", UploadDefaults.dataCdn())
        }
    }

    fun getBucket(fileType: Int): String {
        return when (fileType) {
            0, 1 -> getErrorField("imgBucket", UploadDefaults.imgBucket())
            2 -> getErrorField("videoBucket", UploadDefaults.videoBucket())
            else -> getErrorField("dataBucket", UploadDefaults.dataBucket())
        }
    }

    fun getEndpoint(): String {
        return getErrorField("endpoint").orDefault(UploadDefaults.endpoint())
    }

    private fun getErrorField(key: String, default: String = ""): String {
        // A parse failure, a missing error_info or a missing key throws inside runCatching and
        // becomes null, so orDefault supplies the fallback.
        return tokenJson.runCatching {
            JsonParser().parse(tokenJson).asJsonObject.get("error_info").asJsonObject.get(key).asString
        }.getOrNull().orDefault(default)
    }

    fun getErrorInfo(): JsonObject {
        // Unlike getErrorField, this logs failures, and callers get an empty JsonObject rather
        // than null.
        return tokenJson.runCatching {
            JsonParser().parse(tokenJson).asJsonObject.get("error_info").asJsonObject
        }.onFailure {
            VLog.e("UploadMgr", it)
        }.getOrNull() ?: JsonObject()
    }
}
