/*
 * Exposes device, sharing, cloud-storage, order and WeChat-binding requests as suspend functions,
 * each running one DeviceApi call inside executeResponse so callers get that wrapper's result
 * rather than the raw Retrofit return value. A single DeviceApi instance, created from
 * RetrofitClient when the object is first used, is shared by every call. Most methods take a
 * prepared body or RequestBody, while the path- and uuid-based ones build a one-field JSON body
 * themselves. No call depends on another having run first.
 */
package com.beltetix.cpp.device.data

import network2.RetrofitClient
import network2.executeResponse
import network2.toRequestBody
import app.protocol.choose
import com.google.gson.JsonObject
import okhttp3.RequestBody

object DeviceRemoteSource {
    /**
     * A Kotlin object initialises on first access, so this service is created the first time any
     * method here is used, and RetrofitClient must already be usable at that point.
     */
    private val api: DeviceApi = RetrofitClient.createService(DeviceApi::class.java)

    /** 添加分享用户 */
    suspend fun addShare(body: IotvShareUserBody) = executeResponse { api.addShare(body) }

    /** 删除音频 */
    suspend fun delAudio(path: String) = executeResponse {
        // Wraps the path in a JSON object with a single "path" key and converts it with
        // toRequestBody, so callers pass only the string.
        val body = JsonObject().apply {
            addProperty("path", path)
        }.toRequestBody()

        api.delAudio(body)
    }

    /** 删除设备事件文件 */
    suspend fun delDevEventFile(body: DelDevEventBody) = executeResponse { api.delDevEventFile(body) }

    /** 获取绑定结果 */
    suspend fun getBindResult(body: IotvBindResultBody) = executeResponse { api.getBindResult(body) }

    /** 获取设备在线状态 */
    suspend fun getOnlineStatus(uuid: String) = executeResponse {
        // Same one-field JSON pattern as delAudio but keyed "uuid"; queryDevDesiccant and
        // resetDevDesiccant build identical bodies.
        val body = JsonObject().apply {
            addProperty("uuid", uuid)
        }.toRequestBody()

        api.getOnlineStatus(body)
    }

    /** 获取分享的设备列表 */
    suspend fun getShareDevList(isOwn: Boolean) = executeResponse {
        // The flag is turned into one of the integers 0 or 1 through choose before the call, so
        // the endpoint receives a number rather than a Boolean.
        val owned = isOwn.choose(0, 1)
        api.getShareDevList(owned)
    }

    /** 查询设备被共享的用户列表 */
    suspend fun getShareUserList(body: IotvShareUserListBody) = executeResponse {
        api.getShareUserList(body)
    }

    /** 获取 Token */
    suspend fun getToken() = executeResponse { api.getToken() }

    /** 获取XP2P信息 */
    suspend fun getXp2p(body: IotGetXp2pBody) = executeResponse { api.getXp2p(body) }

    /** 查询云存储日期 */
    suspend fun queryCloudDate(body: RequestBody) = executeResponse { api.queryCloudDate(body) }

    /** 查询云存储事件列表 */
    suspend fun queryCloudEvent(body: RequestBody) = executeResponse { api.queryCloudEvent(body) }

    /** 查询云存储缩略图 */
    suspend fun queryCloudThumbnail(body: RequestBody) = executeResponse{ api.queryCloudThumbnail(body) }

    /** 查询云存储时间 */
    suspend fun queryCloudTime(body: RequestBody) = executeResponse { api.queryCloudTime(body) }

    /** 查询设备数据 */
    suspend fun queryDevData(body: QueryDevDataBody) = executeResponse { api.queryDevData(body) }

    /** 查询设备干燥剂状态 */
    suspend fun queryDevDesiccant(uuid: String) = executeResponse {
        val body = JsonObject().apply {
            addProperty("uuid", uuid)
        }.toRequestBody()

        api.queryDevDesiccant(body)
    }

    /** 查询设备事件信息 */
    suspend fun queryDevEvent(body: QueryDevEventBody) = executeResponse { api.queryDevEvent(body) }

    /** 查询设备列表 */
    suspend fun queryDeviceList() = executeResponse { api.queryDeviceList() }

    /** 查询MQTT地址 */
    suspend fun queryMqttAddress(body: RequestBody) = executeResponse { api.queryMqttAddress(body) }

    /** 查询订单 */
    suspend fun queryOrder(body: RequestBody) = executeResponse { api.queryOrder(body) }

    /**
     * 查询产品信息
     * @param timestamp 时间戳
     */
    suspend fun queryProductInfo(timestamp: Long) = executeResponse { api.queryProductInfo(timestamp) }

    /** 查询云存储套餐 */
    suspend fun queryWare(body: RequestBody) = executeResponse { api.queryWare(body) }

    /** 查询微信绑定状态 */
    suspend fun queryWechatBindStatus() = executeResponse { api.queryWechatBindStatus() }

    /** 查询微信绑定 token */
    suspend fun queryWechatBindToken() = executeResponse { api.queryWechatBindToken() }

    /** 删除设备 */
    suspend fun removeDevice(body: IotvRemoveBody) = executeResponse {
        api.removeDevice(body)
    }

    /** 重置干燥剂状态 */
    suspend fun resetDevDesiccant(uuid: String) = executeResponse {
        // Builds the same uuid-only body as queryDevDesiccant, so the reset and query endpoints
        // get payloads of the same shape for a device.
        val body = JsonObject().apply {
            addProperty("uuid", uuid)
        }.toRequestBody()

        api.resetDevDesiccant(body)
    }

    /** 更新设备数据 */
    suspend fun updateDevData(body: UpdateDevDataBody) = executeResponse {
        api.updateDevData(body)
    }

    /** 修改设备信息 */
    suspend fun updateDeviceInfo(body: IotvUpdateInfoBody) = executeResponse {
        api.updateDeviceInfo(body)
    }
}
