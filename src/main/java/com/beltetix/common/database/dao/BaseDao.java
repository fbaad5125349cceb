/*
 * Declares generic write operations that Room implements for each entity DAO. Each takes a Kotlin
 * coroutine Continuation, which is how suspend functions appear from Java.
 */
package com.beltetix.common.database.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface BaseDao<T> {
    /**
     * On a key conflict, REPLACE deletes the existing row and inserts this one. The Long result is
     * the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(T device, Continuation<? super Long> continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertAll(List<? extends  T> device, Continuation<? super Unit> continuation);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    Object update(T device, Continuation<? super Unit> continuation);

    /**
     * Rows are matched by primary key. The Integer result is the number of rows removed, so 0
     * means no match.
     */
    @Delete
    Object delete(T device, Continuation<? super Integer> continuation);
}
