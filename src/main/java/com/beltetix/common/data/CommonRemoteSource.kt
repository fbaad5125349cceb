/*
 * Wraps the app's shared remote calls. Most go through the Retrofit CommonApi service, while the
 * reachability check uses its own short-timeout OkHttp client. Calls inside executeResponse return
 * a BaseApiResponse. The rest catch any exception with runCatching and return null, or -1 for
 * reachability.
 */
package com.beltetix.common.data

import app.common.Md5Utils
import app.common.VLog
import network2.RetrofitClient
import network2.executeResponse
import network2.BaseApiResponse
import com.beltetix.common.utils.cloud.ImageInfo
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import retrofit2.Response
import java.util.concurrent.TimeUnit

object CommonRemoteSource {

    private val api = RetrofitClient.createService(CommonApi::class.java)

    /**
     * Built on first use and used only by the reachability check; connect, read and write each
     * give up after five seconds.
     */
    private val innerOkHttpClient by lazy {
        OkHttpClient.Builder().run {
            connectTimeout(5, TimeUnit.SECONDS)
            readTimeout(5, TimeUnit.SECONDS)
            writeTimeout(5, TimeUnit.SECONDS)
            build()
        }
    }

    //判断远端地址是否可达
    suspend fun judgeRemoteReachable(remotePath: String) = runBlocking {
        // Yields the HTTP status code; a malformed URL, a timeout or a network error is caught and
        // becomes -1.
        runCatching {
            val request = Request.Builder().url(remotePath).build()
            innerOkHttpClient.newCall(request).execute().use {
                VLog.debug(
                    "judgeRemoteExist",
                    "判断远端地址是否可达，remotePath = $remotePath，responseCode = ${it.code}"
                )
                it.code
            }
        }.getOrNull() ?: -1
    }

    /**
     * 查询cdn配置
     */
    suspend fun queryCDNMapping(): BaseApiResponse<CDNMappingResponse> {
        return executeResponse { api.queryCDNMapping() }
    }

    //查询云端图片平均色
    suspend fun queryImageAve(url: String): JsonObject? {
        return kotlin.runCatching { api.queryImageAve(url) }
            .getOrNull()
    }

    //查询云端图片信息
    suspend fun queryImageInfo(url: String): ImageInfo? {
        return kotlin.runCatching { api.queryImageInfo(url) }
            .getOrNull()
    }

    //用户上传token
    fun queryUploadToken(body: RequestBody): Response<JsonObject>? {
        // Runs the call synchronously on the caller's thread; any failure gives null.
        return kotlin.runCatching { api.queryUploadToken(body).execute() }.getOrNull()
    }

    //翻译
    suspend fun translateZhToEn(text: String): JsonObject? {
        val from = "zh"
        val to = "en"
        val msg = text.replace(
            System.getProperty("line.seperator", "\n") ?: "",
            "", false
        )
        // The salt is the message's hash, so the same text always gives the same salt and
        // signature, the MD5 of appId, message, salt and key.
        val salt = msg.hashCode().toString()
        val appId = "YOUR_TRANSLATE_APP_ID"
        val sign = Md5Utils.md5Hex(appId + msg + salt + "YOUR_TRANSLATE_SECRET_KEY")

        // A null sign makes !! throw inside runCatching, so it also ends as null.
        return kotlin.runCatching { api.translate(msg, from, to, appId, salt, sign!!) }
            .getOrNull()
    }

    //上报客户端信息
    suspend fun updateClientInfo(
        body: UpdateClientInfoBody
    ): BaseApiResponse<JsonObject> {
        return executeResponse {
            api.updateClientInfo(body)
        }
    }
}
