/*
 * Room data-access interface for VVideo rows, written as Kotlin suspend functions seen from Java:
 * each method takes a Continuation last and returns Object, so it must be called from a coroutine.
 */
package com.beltetix.common.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.beltetix.common.database.entities.VVideo;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@Dao
public interface VVideoDao extends BaseDao<VVideo> {

    /**
     * REPLACE makes a row with an existing key overwrite the stored one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(VVideo[] vVideo, Continuation<? super Unit> $completion);

    @Query("SELECT * FROM VVideo")
    Object queryAll(Continuation<? super List<VVideo>> $completion);

    @Query("SELECT * FROM VVideo WHERE isEvent = :isEvent")
    Object queryAll(boolean isEvent, Continuation<? super List<VVideo>> $completion);

    /**
     * Both bounds are inclusive, so rows created exactly at startTime or endTime are returned.
     */
    @Query("SELECT * FROM VVideo WHERE (createTime >= :startTime AND createTime <= :endTime)")
    Object queryByTime(long startTime, long endTime, Continuation<? super List<VVideo>> $completion);

    /**
     * LIMIT 1 yields a single row even when several share the uri; with no match the result is
     * null.
     */
    @Query("SELECT * FROM VVideo WHERE uri = :uriStr LIMIT 1")
    Object queryByUriStr(String uriStr, Continuation<? super VVideo> $completion);

    @Query("SELECT * FROM VVideo WHERE name = :name LIMIT 1")
    Object queryByName(String name, Continuation<? super VVideo> $completion);

    @Query("DELETE FROM VVideo WHERE uri = :uri")
    Object deleteByUri(String uri, Continuation<? super Unit> $completion);

    /**
     * Rows are matched for deletion by primary key.
     */
    @Delete
    Object delete(VVideo[] vVideo, Continuation<? super Unit> $completion);
}
