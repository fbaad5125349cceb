/*
 * Room access to the VImage table: batch inserts and deletes, reads of all rows or of only event
 * or non-event ones, a time window, and single look-ups by uri or name.
 */
package com.beltetix.common.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.beltetix.common.database.entities.VImage

@Dao
interface VImageDao : BaseDao<VImage> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vImage: Array<VImage>)

    @Query("SELECT * FROM VImage")
    suspend fun queryAll(): MutableList<VImage>

    /**
     * Room stores the boolean as 1 or 0, so true returns only event images.
     */
    @Query("SELECT * FROM VImage WHERE isEvent = :isEvent")
    suspend fun queryAll(isEvent: Boolean): MutableList<VImage>

    /**
     * Both bounds are inclusive, so an item created exactly at startTime or endTime is returned;
     * startTime greater than endTime yields an empty list.
     */
    @Query("SELECT * FROM VImage WHERE (createTime >= :startTime AND createTime <= :endTime)")
    suspend fun queryByTime(startTime: Long, endTime: Long): MutableList<VImage>

    /**
     * LIMIT 1 gives at most one row even when several share the uri; null when none does.
     */
    @Query("SELECT * FROM VImage WHERE uri = :uriStr LIMIT 1")
    suspend fun queryByUriStr(uriStr: String): VImage?

    @Query("SELECT * FROM VImage WHERE name = :name LIMIT 1")
    suspend fun queryByName(name: String): VImage?

    @Query("DELETE FROM VImage WHERE uri = :uri")
    suspend fun deleteByUri(uri: String)

    @Delete
    suspend fun delete(vImage: Array<VImage>)
}
