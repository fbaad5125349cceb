/*
 * Room access to the VVideo table: a batch insert that overwrites rows with the same primary key,
 * full or isEvent-filtered reads, a createTime range read, single-row lookups by uri or name, and
 * deletes by uri or by entity.
 */
package com.beltetix.common.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.beltetix.common.database.entities.VVideo

@Dao
interface VVideoDao : BaseDao<VVideo> {
    /**
     * A row whose primary key already exists is replaced by the new values instead of failing the
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vVideo: Array<VVideo>)

    @Query("SELECT * FROM VVideo")
    suspend fun queryAll(): MutableList<VVideo>

    @Query("SELECT * FROM VVideo WHERE isEvent = :isEvent")
    suspend fun queryAll(isEvent: Boolean): MutableList<VVideo>

    /**
     * Both bounds are inclusive, so an item created exactly at startTime or endTime is returned;
     * startTime greater than endTime yields an empty list.
     */
    @Query("SELECT * FROM VVideo WHERE (createTime >= :startTime AND createTime <= :endTime)")
    suspend fun queryByTime(startTime: Long, endTime: Long): MutableList<VVideo>

    /**
     * LIMIT 1 returns one matching row, or null when no row matches.
     */
    @Query("SELECT * FROM VVideo WHERE uri = :uriStr LIMIT 1")
    suspend fun queryByUriStr(uriStr: String): VVideo?

    @Query("SELECT * FROM VVideo WHERE name = :name LIMIT 1")
    suspend fun queryByName(name: String): VVideo?

    @Query("DELETE FROM VVideo WHERE uri = :uri")
    suspend fun deleteByUri(uri: String)

    @Delete
    suspend fun delete(vVideo: Array<VVideo>)
}
