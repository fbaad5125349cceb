package com.beltetix.cpp.device.data

import network2.RetrofitClient
import network2.executeResponse
import network2.let(::toRequestBody)
import app.protocol.choose
import com.google.gson.JsonObject
import okhttp3.RequestBody
import network2.BaseApiResponse
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Thin wrappers over DeviceApi. Each call goes through executeResponse, and where a caller passes
 * only a uuid or path, the JSON body is built here.
 */
object DeviceRemoteSource {
    /**
     * Created once for the object, so every call shares one service instance from RetrofitClient.
     */
    private val api: DeviceApi = RetrofitClient.createService(DeviceApi::class.java)

    /** 添加分享用户 */
    suspend fun addShare(body: IotvShareUserBody) = executeResponse { suspendCoroutineUninterceptedOrReturn<BaseApiResponse<AddUserResponse>> { api.addShare(body, it) } }

    /** 删除音频 */
    suspend fun delAudio(path: String) = executeResponse {
        // The endpoint gets a JSON object with "path" as its only field. It is built inside the
        // block, so each call gets its own body.
        val body = JsonObject().apply {
            addProperty("path", path)
        }.let(::toRequestBody)

        suspendCoroutineUninterceptedOrReturn<BaseApiResponse<String>> { api.delAudio(body, it) }
    }

    /** 删除设备事件文件 */
    suspend fun delDevEventFile(body: DelDevEventBody) = executeResponse { suspendCoroutineUninterceptedOrReturn<BaseApiResponse<String>> { api.delDevEventFile(body, it) } }

    /** 获取绑定结果 */
    suspend fun getBindResult(body: IotvBindResultBody) = executeResponse { suspendCoroutineUninterceptedOrReturn<BaseApiResponse<BindResultResponse>> { api.getBindResult(body, it) } }

    /** 获取设备在线状态 */
    suspend fun getOnlineStatus(uuid: String) = executeResponse {
        // The body is {"uuid": ...} with no other fields.
        val body = JsonObject().apply {
            addProperty("uuid", uuid)
        }.let(::toRequestBody)

        suspendCoroutineUninterceptedOrReturn<BaseApiResponse<OnlineStatusResponse>> { api.getOnlineStatus(body, it) }
    }

    /** 获取分享的设备列表 */
    suspend fun getShareDevList(isOwn: Boolean) = executeResponse {
        // isOwn picks between 0 and 1 here, because the endpoint takes a number instead of a
        // Boolean.
        val owned = isOwn.choose(0, 1)
        suspendCoroutineUninterceptedOrReturn<BaseApiResponse<ShareDevListResponse>> { api.getShareDevList(owned, it) }
    }

    /** 查询设备被共享的用户列表 */
    suspend fun getShareUserList(body: IotvShareUserListBody) = executeResponse {
        suspendCoroutineUninterceptedOrReturn<BaseApiResponse<ShareUserListResponse>> { api.getShareUserList(body, it) }
    }

    /** 获取 Token */
    suspend fun getToken() = executeResponse { suspendCoroutineUninterceptedOrReturn<BaseApiResponse<TokenResponse>> { api.getToken(it) } }

    /** 获取XP2P信息 */
    suspend fun getXp2p(body: IotGetXp2pBody) = executeResponse { suspendCoroutineUninterceptedOrReturn<BaseApiResponse<Xp2pInfoResponse>> { api.getXp2p(body, it) } }

    /** 查询云存储日期 */
    suspend fun queryCloudDate(body: RequestBody) = executeResponse { suspendCoroutineUninterceptedOrReturn<BaseApiResponse<CloudStorageBean>> { api.queryCloudDate(body, it) } }

    /** 查询云存储事件列表 */
    suspend fun queryCloudEvent(body: RequestBody) = executeResponse { suspendCoroutineUninterceptedOrReturn<BaseApiResponse<CloudEventBean>> { api.queryCloudEvent(body, it) } }

    /** 查询云存储缩略图 */
    suspend fun queryCloudThumbnail(body: RequestBody) = executeResponse{ suspendCoroutineUninterceptedOrReturn<BaseApiResponse<CloudThumbnailBean>> { api.queryCloudThumbnail(body, it) } }

    /** 查询云存储时间 */
    suspend fun queryCloudTime(body: RequestBody) = executeResponse { suspendCoroutineUninterceptedOrReturn<BaseApiResponse<CloudTimeBean>> { api.queryCloudTime(body, it) } }

    /** 查询设备数据 */
    suspend fun queryDevData(body: QueryDevDataBody) = executeResponse { suspendCoroutineUninterceptedOrReturn<BaseApiResponse<DevDataResponse>> { api.queryDevData(body, it) } }

    /** 查询设备干燥剂状态 */
    suspend fun queryDevDesiccant(uuid: String) = executeResponse {
        // Same single-field {"uuid": ...} body as getOnlineStatus.
        val body = JsonObject().apply {
            addProperty("uuid", uuid)
        }.let(::toRequestBody)

        suspendCoroutineUninterceptedOrReturn<BaseApiResponse<DesiccantResponse>> { api.queryDevDesiccant(body, it) }
    }

    /** 查询设备事件信息 */
    suspend fun queryDevEvent(body: QueryDevEventBody) = executeResponse { suspendCoroutineUninterceptedOrReturn<BaseApiResponse<DevEventResponse>> { api.queryDevEvent(body, it) } }

    /** 查询设备列表 */
    suspend fun queryDeviceList() = executeResponse { suspendCoroutineUninterceptedOrReturn<BaseApiResponse<DeviceInfoResponse>> { api.queryDeviceList(it) } }

    /** 查询MQTT地址 */
    suspend fun queryMqttAddress(body: RequestBody) = executeResponse { suspendCoroutineUninterceptedOrReturn<BaseApiResponse<MqttAddressBean>> { api.queryMqttAddress(body, it) } }

    /** 查询订单 */
    suspend fun queryOrder(body: RequestBody) = executeResponse { suspendCoroutineUninterceptedOrReturn<BaseApiResponse<OrderResponse>> { api.queryOrder(body, it) } }

    /**
     * 查询产品信息
     * @param timestamp 时间戳
     */
    suspend fun queryProductInfo(timestamp: Long) = executeResponse { suspendCoroutineUninterceptedOrReturn<BaseApiResponse<ProductInfoListResponse>> { api.queryProductInfo(timestamp, it) } }

    /** 查询云存储套餐 */
    suspend fun queryWare(body: RequestBody) = executeResponse { suspendCoroutineUninterceptedOrReturn<BaseApiResponse<CloudStoragePackageResponse>> { api.queryWare(body, it) } }

    /** 查询微信绑定状态 */
    suspend fun queryWechatBindStatus() = executeResponse { suspendCoroutineUninterceptedOrReturn<BaseApiResponse<WechatBindStatusResponse>> { api.queryWechatBindStatus(it) } }

    /** 查询微信绑定 token */
    suspend fun queryWechatBindToken() = executeResponse { suspendCoroutineUninterceptedOrReturn<BaseApiResponse<WechatBindTokenResponse>> { api.queryWechatBindToken(it) } }

    /** 删除设备 */
    suspend fun removeDevice(body: IotvRemoveBody) = executeResponse {
        suspendCoroutineUninterceptedOrReturn<BaseApiResponse<String>> { api.removeDevice(body, it) }
    }

    /** 重置干燥剂状态 */
    suspend fun resetDevDesiccant(uuid: String) = executeResponse {
        // Same single-field {"uuid": ...} body as queryDevDesiccant.
        val body = JsonObject().apply {
            addProperty("uuid", uuid)
        }.let(::toRequestBody)

        suspendCoroutineUninterceptedOrReturn<BaseApiResponse<DesiccantResponse>> { api.resetDevDesiccant(body, it) }
    }

    /** 更新设备数据 */
    suspend fun updateDevData(body: UpdateDevDataBody) = executeResponse {
        suspendCoroutineUninterceptedOrReturn<BaseApiResponse<DevDataResponse>> { api.updateDevData(body, it) }
    }

    /** 修改设备信息 */
    suspend fun updateDeviceInfo(body: IotvUpdateInfoBody) = executeResponse {
        suspendCoroutineUninterceptedOrReturn<BaseApiResponse<UpdateDeviceResponse>> { api.updateDeviceInfo(body, it) }
    }
}
