/*
 * Routes device data requests either to the cloud through DeviceRemoteSource or to the local
 * database through DeviceLocalSource. It is a stateless singleton of suspend functions, so callers
 * must run them from coroutines. Most remote calls build a JsonObject with fixed keys and convert
 * it with toRequestBody; the rest pass typed body objects straight through. The two sides meet in
 * two places: a successful cloud product-info query is cached locally before its result reaches
 * the caller, and version-check lists fall back to the online devices stored locally.
 */
package com.beltetix.cpp.device.data

import network2.toRequestBody
import com.beltetix.common.database.entities.Device
import com.beltetix.common.database.entities.DeviceProfile
import com.beltetix.common.database.entities.DeviceStatus
import com.beltetix.common.database.entities.ProductInfo
import com.beltetix.cpp.me.data.CheckVersionBean
import com.google.gson.JsonObject

/**
 * 描述：设备相关的数据仓库
 */
object DeviceDataRepo {

    //设备列表(云端)
    suspend fun queryDeviceList() = DeviceRemoteSource.queryDeviceList()

    /////////////////////////商品信息/////////////////////////
    //获取商品信息(云端)
    suspend fun queryProductInfoList(id: Long) = DeviceRemoteSource.queryProductInfo(id).apply {
        // apply hands the same response back to the caller in every case. The local insert runs
        // only when isSuccess is true and both errorInfo and its data are non-null, so a failed or
        // empty response leaves the cached product info untouched.
        if (isSuccess) {
            errorInfo?.data?.run {
                insertProductInfo(this)
            }
        }
    }

    ////////////////////////////////数据库操作////////////////////////////////
    //通过id查询设备
    suspend fun queryDeviceById(id: Long) = DeviceLocalSource.queryDeviceById(id)

    //通过uuid查询设备
    suspend fun queryDeviceByUuid(uuid: String) = DeviceLocalSource.queryDeviceByUuid(uuid)

    //通过别名查询设备
    suspend fun queryDeviceByName(nickName: String) = DeviceLocalSource.queryDeviceByName(nickName)

    //获取所有设备
    suspend fun queryAllDevice() = DeviceLocalSource.queryAllDevice()
    /**
     * This is a local-only view; getDeviceCheckVerList reads it whenever no list is passed in.
     */
    suspend fun queryAllOnlineDevice() = DeviceLocalSource.queryAllOnlineDevice()

    //获取设备数量
    suspend fun queryDeviceCount() = DeviceLocalSource.queryCount()
    /**
     * run only returns whatever the local update returns; nothing else happens around the call.
     */
    suspend fun updateDeviceList(list: List<Device>) = run {
        DeviceLocalSource.updateDeviceList(list)
    }

    //删除一个设备
    suspend fun deleteDevice(id: Long) = run {
        DeviceLocalSource.deleteDevice(id)
    }

    /**
     * Only a null argument falls back to the online devices stored locally. An empty list is not
     * null, so it yields an empty result and the database is not read. Each device maps to one
     * CheckVersionBean with model, version, sn and uuid in that order; two devices passed in give
     * two beans.
     */
    suspend fun getDeviceCheckVerList(deviceList: List<Device>? = null): List<CheckVersionBean> =
        deviceList?.map { device ->
            CheckVersionBean(
                device.model,
                device.version,
                device.sn,
                device.uuid
            )
        } ?: queryAllOnlineDevice().map { device ->
            CheckVersionBean(
                device.model,
                device.version,
                device.sn,
                device.uuid
            )
        }

    suspend fun updateDeviceProfile(data: DeviceProfile) =
        DeviceLocalSource.updateDeviceProfile(data)

    suspend fun updateDeviceStatus(data: DeviceStatus) = DeviceLocalSource.updateDeviceStatus(data)

    suspend fun updateLocalDevice(data: Device) = DeviceLocalSource.updateDevice(data)

    /////////////////////////商品/////////////////////////////
    private suspend fun insertProductInfo(data: List<ProductInfo>) =
        DeviceLocalSource.insertProductInfo(data)

    /**
     * Reads the cache that queryProductInfoList fills. After deleteAllProductInfo, these reads see
     * no entries until another successful cloud query refills the cache.
     */
    suspend fun queryAllProductInfo() = DeviceLocalSource.queryAllProductInfo()

    suspend fun getProductInfoCount() = DeviceLocalSource.getProductInfoCount()

    suspend fun queryProductInfo(productId: String) =
        DeviceLocalSource.queryProductInfo(productId)

    suspend fun deleteAllProductInfo() = DeviceLocalSource.deleteAllProductInfo()


    /**
     * packageId is sent under the key "type", not under its own name. pageNum and pageSize go out
     * as given, so paging starts at whatever first page the caller passes.
     */
    suspend fun queryOrder(packageId: Int, pageNum: Int, pageSize: Int) =
        DeviceRemoteSource.queryOrder(JsonObject().apply {
            addProperty("type", packageId)
            addProperty("pageNum", pageNum)
            addProperty("pageSize", pageSize)
        }.toRequestBody())

    ////////////////////////////////云录制////////////////////////////////
    //查询是否有云录制套餐
    suspend fun queryWare() = DeviceRemoteSource.queryWare(JsonObject().apply {
        // The ware code is fixed, so this call takes no arguments and only asks about that one
        // package.
        addProperty("wareCode", "iotvCloud")
    }.toRequestBody())

    //查询云录制日期
    suspend fun queryCloudDate(deviceName: String, productId: String) =
        DeviceRemoteSource.queryCloudDate(JsonObject().apply {
            addProperty("deviceName", deviceName)
            addProperty("productId", productId)
        }.toRequestBody())

    //查询云录制时间
    suspend fun queryCloudTime(
        deviceName: String,
        productId: String,
        date: String,
        startTime: Long,
        endTime: Long
    ) = DeviceRemoteSource.queryCloudTime(JsonObject().apply {
        // startTime and endTime are sent as raw Long values next to date, with no check that the
        // range is ordered; the server interprets them.
        addProperty("deviceName", deviceName)
        addProperty("productId", productId)
        addProperty("date", date)
        addProperty("startTime", startTime)
        addProperty("endTime", endTime)
    }.toRequestBody())

    //查询云录制缩略图
    suspend fun queryCloudThumbnail(deviceName: String, productId: String, thumbnail: String) =
        DeviceRemoteSource.queryCloudThumbnail(JsonObject().apply {
            addProperty("deviceName", deviceName)
            addProperty("productId", productId)
            addProperty("thumbnail", thumbnail)
        }.toRequestBody())

    /**
     * Works like queryCloudTime but drops date and adds size and eventId; all six values are sent
     * unchanged.
     */
    suspend fun queryCloudEvent(
        deviceName: String,
        productId: String,
        startTime: Long,
        endTime: Long,
        size: Int, eventId: String
    ) = DeviceRemoteSource.queryCloudEvent(JsonObject().apply {
        addProperty("deviceName", deviceName)
        addProperty("productId", productId)
        addProperty("startTime", startTime)
        addProperty("endTime", endTime)
        addProperty("size", size)
        addProperty("eventId", eventId)
    }.toRequestBody())

    //查询设备端连接apmqtt服务地址(iotv)
    suspend fun queryMqttAddress(uuid: String) =
        DeviceRemoteSource.queryMqttAddress(JsonObject().apply {
            // serverType is always 1 here, so uuid is the only value that differs between calls.
            addProperty("serverType", 1)
            addProperty("uuid", uuid)
        }.toRequestBody())

    /**
     * From here on, typed body classes go straight to the remote source with no local caching or
     * transformation.
     */
    suspend fun getShareUserList(body: IotvShareUserListBody) =
        DeviceRemoteSource.getShareUserList(body)

    suspend fun addShare(body: IotvShareUserBody) = DeviceRemoteSource.addShare(body)

    suspend fun getShareDevList(shareFlag: Boolean) = DeviceRemoteSource.getShareDevList(shareFlag)

    suspend fun getXp2p(body: IotGetXp2pBody) = DeviceRemoteSource.getXp2p(body)

    suspend fun getToken() = DeviceRemoteSource.getToken()

    suspend fun getOnlineStatus(uuid: String) = DeviceRemoteSource.getOnlineStatus(uuid)

    suspend fun getBindResult(body: IotvBindResultBody) = DeviceRemoteSource.getBindResult(body)

    suspend fun updateDeviceInfo(body: IotvUpdateInfoBody) =
        DeviceRemoteSource.updateDeviceInfo(body)

    suspend fun removeDevice(body: IotvRemoveBody) = DeviceRemoteSource.removeDevice(body)

    //删除音频
    suspend fun delAudio(audioId: String) = DeviceRemoteSource.delAudio(audioId)

    /**
     * Wraps uuid and the event ids in DelDevEventBody, so one call can delete several events.
     */
    suspend fun delDevEventFile(uuid: String, eventIds: List<Long>) =
        DeviceRemoteSource.delDevEventFile(DelDevEventBody(uuid, eventIds))

    //查询设备属性
    suspend fun queryDevData(uuid: String) = DeviceRemoteSource.queryDevData(QueryDevDataBody(uuid))

    //查询事件列表
    suspend fun queryDevEvent(
        uuid: String,
        pageNum: Int,
        pageSize: Int,
        startTime: Long? = null,
        endTime: Long? = null,
        eventTypeNo: Int? = null
    ) = DeviceRemoteSource.queryDevEvent(
        QueryDevEventBody(
            uuid,
            pageNum,
            pageSize,
            startTime,
            endTime,
            eventTypeNo
        )
    )

    //更新设备属性
    suspend fun updateDevData(uuid: String, data: DevUpdateData?) =
        DeviceRemoteSource.updateDevData(UpdateDevDataBody(uuid, data))

    //查询干燥剂状态
    suspend fun queryDevDesiccant(uuid: String) = DeviceRemoteSource.queryDevDesiccant(uuid)

    //重置干燥剂
    suspend fun resetDevDesiccant(uuid: String) = DeviceRemoteSource.resetDevDesiccant(uuid)

    //查询微信的绑定状态
    suspend fun queryWechatBindStatus() = DeviceRemoteSource.queryWechatBindStatus()

    //查询微信绑定的token
    suspend fun queryWechatBindToken() = DeviceRemoteSource.queryWechatBindToken()
}
