/*
 * Reads and writes the Device table as suspend calls, on top of the generic writes from BaseDao.
 * Lookups go by uuid, id or name, and updates take either whole Device rows or partial
 * DeviceStatus and DeviceProfile objects.
 */
package com.beltetix.common.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.beltetix.common.database.entities.Device;
import com.beltetix.common.database.entities.DeviceProfile;
import com.beltetix.common.database.entities.DeviceStatus;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@Dao
public interface DeviceDao extends BaseDao<Device> {

    @Query("SELECT COUNT(*) FROM Device")
    Object queryCount(Continuation<? super Integer> continuation);

    /**
     * Returns a single Device. If several rows share the uuid, only the first is delivered, and
     * null is delivered when none match.
     */
    @Query("SELECT * FROM Device WHERE uuid = (:uuid) ")
    Object queryDeviceByUuid(String uuid, Continuation<? super Device> continuation);

    @Query("SELECT * FROM Device")
    Object queryAllDevice(Continuation<? super List<Device>> continuation);

    /**
     * online is stored as an integer, so 1 selects online devices.
     */
    @Query("SELECT * FROM Device WHERE online = 1")
    Object queryAllOnlineDevice(Continuation<? super List<Device>> continuation);

    @Query("SELECT * FROM Device WHERE id = (:id) ")
    Object queryDeviceById(long id, Continuation<? super Device> continuation);

    /**
     * ABORT makes inserting an existing id fail, unlike the inherited insert, which replaces the
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    Object insertDevice(Device stationInfo, Continuation<? super Unit> continuation);


    @Query("DELETE FROM Device")
    Object deleteAllDevice(Continuation<? super Unit> continuation);

    @Query("DELETE FROM Device WHERE id = (:id) ")
    Object deleteDevice(long id, Continuation<? super Unit> continuation);

    @Query("SELECT * FROM Device WHERE deviceName = (:deviceName) ")
    Object queryDeviceByName(String deviceName, Continuation<? super Device> continuation);

    @Update
    Object updateDevice(Device[] arr, Continuation<? super Unit> continuation);

    /**
     * Partial update: only the DeviceStatus fields are written to their matching Device columns,
     * with rows located by primary key.
     */
    @Update(entity = Device.class)
    Object updateDevice(DeviceStatus[] arr, Continuation<? super Unit> continuation);

    /**
     * Same partial update as above, using the DeviceProfile fields.
     */
    @Update(entity = Device.class)
    Object updateDevice(DeviceProfile[] arr, Continuation<? super Unit> continuation);
}
