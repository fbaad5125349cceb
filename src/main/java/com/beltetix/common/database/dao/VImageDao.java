package com.beltetix.common.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.beltetix.common.database.entities.VImage;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@Dao
public interface VImageDao extends BaseDao<VImage> {

    /**
     * REPLACE overwrites a row whose key conflicts rather than failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(VImage[] vImage, Continuation<? super Unit> $completion);

    @Query("SELECT * FROM VImage")
    Object queryAll(Continuation<? super List<VImage>> $completion);

    @Query("SELECT * FROM VImage WHERE isEvent = :isEvent")
    Object queryAll(boolean isEvent, Continuation<? super List<VImage>> $completion);

    /**
     * Both bounds are inclusive, so an image created exactly at startTime or endTime is returned;
     * startTime greater than endTime yields an empty list.
     */
    @Query("SELECT * FROM VImage WHERE (createTime >= :startTime AND createTime <= :endTime)")
    Object queryByTime(long startTime, long endTime, Continuation<? super List<VImage>> $completion);

    /**
     * Without ORDER BY, which row comes back is unspecified when several share the uri.
     */
    @Query("SELECT * FROM VImage WHERE uri = :uriStr LIMIT 1")
    Object queryByUriStr(String uriStr, Continuation<? super VImage> $completion);

    @Query("SELECT * FROM VImage WHERE name = :name LIMIT 1")
    Object queryByName(String name, Continuation<? super VImage> $completion);

    @Query("DELETE FROM VImage WHERE uri = :uri")
    Object deleteByUri(String uri, Continuation<? super Unit> $completion);

    /**
     * Rows are matched by primary key; other fields are ignored.
     */
    @Delete
    Object delete(VImage[] vImage, Continuation<? super Unit> $completion);
}
