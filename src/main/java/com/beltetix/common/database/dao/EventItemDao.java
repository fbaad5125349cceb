/*
 * Provides suspend-style queries and bulk writes over the EventItem table, extending the generic
 * BaseDao operations.
 */
package com.beltetix.common.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.beltetix.common.database.entities.EventItem;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@Dao
public abstract interface EventItemDao extends BaseDao<EventItem> {

    /**
     * Array overload of the inherited insert. Any conflicting row is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(EventItem[] eventItems, Continuation<? super Unit> continuation);

    @Query("SELECT * FROM EventItem")
    Object queryAll(Continuation<? super List<EventItem>> continuation);

    @Query("SELECT * FROM EventItem WHERE id = (:id) ")
    Object query(long id, Continuation<? super EventItem> continuation);

    /**
     * Room expands the array into the IN list, so an empty array deletes nothing.
     */
    @Query("DELETE FROM EventItem WHERE id in (:ids)")
    Object delete(long[] ids, Continuation<? super Unit> continuation);

    @Query("DELETE FROM EventItem")
    Object deleteAll(Continuation<? super Unit> continuation);

    @Query("SELECT COUNT(*) FROM EventItem")
    Object getCount(Continuation<? super Integer> continuation);

    @Query("SELECT * FROM EventItem WHERE category = (:category) ")
    Object queryByCategory(String category, Continuation<? super List<EventItem>> continuation);

    /**
     * Returns one item. If codes repeat, only the first row is delivered.
     */
    @Query("SELECT * FROM EventItem WHERE code = (:code) ")
    Object queryByCode(String code, Continuation<? super EventItem> continuation);
}
