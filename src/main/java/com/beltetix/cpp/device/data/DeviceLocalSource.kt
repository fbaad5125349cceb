/*
 * Wraps the app database's device and product-info DAOs in suspend functions, so callers can read
 * and write the local device cache and product records without touching the database directly.
 * Each DAO is fetched from the shared database instance the first time it is used. Most methods
 * pass a single call straight through. updateDeviceList is the exception: it brings the local
 * device table in line with a fresh list by inserting new rows, deleting stale ones and updating
 * profiles, in that order.
 */
package com.beltetix.cpp.device.data

import com.beltetix.common.database.dao.DeviceDao
import com.beltetix.common.database.dao.ProductInfoDao
import com.beltetix.common.database.entities.Device
import com.beltetix.common.database.entities.DeviceProfile
import com.beltetix.common.database.entities.DeviceStatus
import com.beltetix.common.database.entities.ProductInfo
import com.beltetix.common.database.CPPDatabase

/**
 * @Description:设备本地缓存
 */
object DeviceLocalSource {

    /**
     * The database instance is only requested when a device method first runs.
     */
    private val deviceDao: DeviceDao by lazy { CPPDatabase.getInstance().deviceDao() }

    private val productInfoDao: ProductInfoDao by lazy { CPPDatabase.getInstance().productInfoDao() }

    /**
     * 更新设备信息
     *
     * @param deviceProfile 设备信息
     */
    suspend fun updateDeviceProfile(deviceProfile: DeviceProfile) {
        deviceDao.updateDevice(arrayOf(deviceProfile))
    }

    /**
     * 根据UUID查询设备信息
     *
     * @param deviceUuid 设备uuid
     * @return 设备信息
     */
    suspend fun queryDeviceByUuid(deviceUuid: String): Device? =
        deviceDao.queryDeviceByUuid(deviceUuid)

    /**
     * 根据ID查询设备信息
     *
     * @param deviceId 设备id
     * @return 设备信息
     */
    suspend fun queryDeviceById(deviceId: Long): Device? =
        deviceDao.queryDeviceById(deviceId)

    //根据设备name查询设备信息
    suspend fun queryDeviceByName(deviceName: String) = deviceDao.queryDeviceByName(deviceName)

    //更新设备基本信息
    suspend fun updateDevice(device: Device) {
        deviceDao.updateDevice(arrayOf(device))
    }

    //获取设备总数
    suspend fun queryCount(): Int = deviceDao.queryCount()

    //根据设备id删除设备
    suspend fun deleteDevice(deviceId: Long) {
        deviceDao.deleteDevice(deviceId)
    }

    //获取所有设备
    suspend fun queryAllDevice(): MutableList<Device> = deviceDao.queryAllDevice()

    /**
     * 查询所有在线设备
     *
     * @return 所有在线设备
     */
    suspend fun queryAllOnlineDevice(): List<Device> = deviceDao.queryAllOnlineDevice()

    //更新设备状态
    suspend fun updateDeviceStatus(deviceStatus: DeviceStatus) {
        // The same DAO method name is used for profiles, whole devices and statuses, so Kotlin
        // picks the overload from the array's element type.
        deviceDao.updateDevice(arrayOf(deviceStatus))
    }

    //缓存设备
    suspend fun updateDeviceList(deviceList: List<Device>) {
        deviceList.forEach {
            // runCatching swallows any exception from each insert, so one failing row does not
            // stop the rest of the list from being saved.
            kotlin.runCatching { deviceDao.insertDevice(it) } //保存新设备
        }
        // The local list is read after the inserts, so it already holds the new devices, and those
        // also receive a profile update below.
        val ids = queryAllDevice()                            //查询本地设备列表
        // For example, with server ids [1, 2] and local ids [1, 3], the local table becomes [1, 2,
        // 3] after the inserts. Id 3 is then deleted, and ids 1 and 2 are given their server
        // profiles.
        val serverIds = deviceList.map { it.id }              //最新设备id列表
        ids.forEach { localId ->
            //不存在于最新设备列表，删除本地设备
            if (!serverIds.contains(localId.id)) {
                deleteDevice(localId.id)
            } else {
                // This match always succeeds because contains just found the id. If deviceList
                // holds duplicate ids, the first entry's profile is the one saved.
                deviceList.firstOrNull { it.id == localId.id }?.run {
                    updateDeviceProfile(deviceProfile) //保存设备属性
                }
            }
        }
    }

    //查询所有产品信息
    suspend fun queryAllProductInfo(): List<ProductInfo> = productInfoDao.queryAllProductInfo()

    //查询指定产品信息
    suspend fun queryProductInfo(model: String): ProductInfo? =
        productInfoDao.queryProductInfo(model)

    //获取产品信息数量
    suspend fun getProductInfoCount(): Int = productInfoDao.getCount()

    //批量保存产品信息
    suspend fun insertProductInfo(productInfo: List<ProductInfo>) {
        // The whole list goes to the DAO as one array.
        productInfoDao.insertProductInfo(productInfo.toTypedArray())
    }

    //删除所有产品信息
    suspend fun deleteAllProductInfo() {
        productInfoDao.deleteAllProductInfo()
    }
}
