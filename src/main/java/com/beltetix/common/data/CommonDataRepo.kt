/*
 * Exposes the common remote calls as a single object and forwards each one to CommonRemoteSource.
 * Only the upload token call builds its own request body.
 */
package com.beltetix.common.data

import network2.toRequestBody
import com.google.gson.JsonObject
import retrofit2.Response

object CommonDataRepo {
    /**
     * 判断远端地址是否可达.
     */
    suspend fun judgeRemoteReachable(host: String) =
        CommonRemoteSource.judgeRemoteReachable(host)

    suspend fun queryCDNMapping() = CommonRemoteSource.queryCDNMapping()

    suspend fun translateZhToEn(name: String) = CommonRemoteSource.translateZhToEn(name)

    suspend fun queryImageInfo(url: String) = CommonRemoteSource.queryImageInfo(url)

    suspend fun queryImageAve(url: String) = CommonRemoteSource.queryImageAve(url)

    /**
     * Runs without suspending and returns the nullable Response unchanged. For category 1 and no
     * resType the body is {"cloudType":1}, and resType is added only when it is given.
     */
    fun queryUploadToken(category: Int, resType: Int? = null): Response<JsonObject>? {
        val body = JsonObject()
        body.addProperty("cloudType", category)
        if (resType != null) {
            body.addProperty("resType", resType)
        }
        return CommonRemoteSource.queryUploadToken(body.toRequestBody())
    }

    suspend fun updateClientInfo(clientInfo: UpdateClientInfoBody) =
        CommonRemoteSource.updateClientInfo(clientInfo)
}
