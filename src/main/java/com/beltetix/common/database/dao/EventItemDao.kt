/*
 * Room access to stored EventItem rows: batch insert with replace, reads of all rows or by id,
 * category or code, a count, and deletes by id list or of every row.
 */
package com.beltetix.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.beltetix.common.database.entities.EventItem

@Dao
interface EventItemDao : BaseDao<EventItem> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(eventItems: Array<EventItem>)

    @Query("SELECT * FROM EventItem")
    suspend fun queryAll(): MutableList<EventItem>

    @Query("SELECT * FROM EventItem WHERE id = (:id) ")
    suspend fun query(id: Long): EventItem?

    @Query("DELETE FROM EventItem WHERE id in (:ids)")
    suspend fun delete(ids: LongArray)

    @Query("DELETE FROM EventItem")
    suspend fun deleteAll()

    @Query("SELECT COUNT(*) FROM EventItem")
    suspend fun getCount(): Int

    /**
     * Exact match on category; an unknown category gives an empty list.
     */
    @Query("SELECT * FROM EventItem WHERE category = (:category) ")
    suspend fun queryByCategory(category: String): MutableList<EventItem>

    /**
     * Returns one row, or null when no item has this code.
     */
    @Query("SELECT * FROM EventItem WHERE code = (:code) ")
    suspend fun queryByCode(code: String): EventItem?
}
