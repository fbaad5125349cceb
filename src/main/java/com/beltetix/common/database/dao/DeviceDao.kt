/*
 * Room queries over the Device table, on top of BaseDao's writes: a count, look-ups by uuid, id or
 * name, the full and online lists, deletes, and bulk updates. The partial updates take
 * DeviceStatus or DeviceProfile objects and write only their columns to Device rows with the same
 * primary key.
 */
package com.beltetix.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.beltetix.common.database.entities.Device
import com.beltetix.common.database.entities.DeviceProfile
import com.beltetix.common.database.entities.DeviceStatus

@Dao
interface DeviceDao : BaseDao<Device> {
    @Query("SELECT COUNT(*) FROM Device")
    suspend fun queryCount(): Int

    @Query("SELECT * FROM Device WHERE uuid = (:uuid) ")
    suspend fun queryDeviceByUuid(uuid: String): Device?

    @Query("SELECT * FROM Device")
    suspend fun queryAllDevice(): MutableList<Device>

    /**
     * Room stores the boolean as 1 or 0, so only online devices come back.
     */
    @Query("SELECT * FROM Device WHERE online = 1")
    suspend fun queryAllOnlineDevice(): MutableList<Device>

    @Query("SELECT * FROM Device WHERE id = (:id) ")
    suspend fun queryDeviceById(id: Long): Device?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertDevice(device: Device)

    @Query("DELETE FROM Device")
    suspend fun deleteAllDevice()

    @Query("DELETE FROM Device WHERE id = (:id) ")
    suspend fun deleteDevice(id: Long)

    @Query("SELECT * FROM Device WHERE deviceName = (:deviceName) ")
    suspend fun queryDeviceByName(deviceName: String): Device?

    @Update
    suspend fun updateDevice(devices: Array<Device>)

    /**
     * Each DeviceStatus is matched to a Device row by primary key, and only the columns it carries
     * are changed.
     */
    @Update(entity = Device::class)
    suspend fun updateDevice(statuses: Array<DeviceStatus>)

    @Update(entity = Device::class)
    suspend fun updateDevice(profiles: Array<DeviceProfile>)
}
