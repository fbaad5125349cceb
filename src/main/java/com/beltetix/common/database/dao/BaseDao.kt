/*
 * Generic Room writes that each entity DAO inherits for its own entity type; every method
 * suspends, so it must be called from a coroutine.
 */
package com.beltetix.common.database.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<T> {
    /**
     * Returns the new row id; a row with the same key is replaced instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<T>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(item: T)

    /**
     * The Int result is the number of rows removed.
     */
    @Delete
    suspend fun delete(item: T): Int
}
