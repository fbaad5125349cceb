/*
 * Reads, counts and marks Message rows; most queries filter by the owner's username and by the
 * unread flag stored as 1 or 0, and list queries return newest first.
 */
package com.beltetix.common.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.beltetix.common.database.entities.Message

/**
 * The local message centre (MeLocalSource). uid is the owner's username; newest messages first.
 */
@Dao
interface MessageDao : BaseDao<Message> {

    @Query("SELECT * FROM Message WHERE msgId = (:id) ")
    suspend fun queryMessageById(id: Long): Message?

    @Query("DELETE FROM Message WHERE msgId = (:id) ")
    suspend fun deleteById(id: Long)

    @Query("SELECT COUNT(*) FROM Message WHERE username = (:uid) AND unread = 1")
    suspend fun queryUnreadCount(uid: String): Int

    @Query("SELECT COUNT(*) FROM Message WHERE username = (:uid) AND type = (:type) AND unread = 1")
    suspend fun queryUnreadCountByType(uid: String, type: Int): Int

    /**
     * Unlike the other lists, this ignores username, so it returns every owner's messages of the
     * type; BETWEEN includes both bounds.
     */
    @Query("SELECT * FROM Message WHERE time BETWEEN (:startTime) AND (:endTime) AND type = (:type) ORDER BY time DESC")
    suspend fun queryTimeRangeByType(startTime: Long, endTime: Long, type: Int): MutableList<Message>

    @Query("SELECT * FROM Message WHERE username = (:uid) AND type = (:type) AND unread = 1 ORDER BY time DESC")
    suspend fun queryUnreadByType(uid: String, type: Int): MutableList<Message>

    @Query("SELECT * FROM Message WHERE username = (:uid) AND type = (:type) ORDER BY time DESC")
    suspend fun queryMessageByType(uid: String, type: Int): MutableList<Message>

    @Query("SELECT * FROM Message WHERE username = (:uid) ORDER BY time DESC")
    suspend fun queryAllMessage(uid: String): MutableList<Message>

    /**
     * Only clears unread, so queryUnreadCount drops by one for an unread message; read or missing
     * ids change nothing.
     */
    @Query("UPDATE Message SET unread = 0 WHERE msgId = (:id) ")
    suspend fun read(id: Long)

    /**
     * Afterwards queryUnreadCountByType gives 0 for this uid and type; other types keep their
     * unread flags.
     */
    @Query("UPDATE Message SET unread = 0 WHERE username = (:uid) AND type = (:type) ")
    suspend fun readAllByType(uid: String, type: Int)

    @Query("UPDATE Message SET unread = 0 WHERE username = (:uid) ")
    suspend fun readAll(uid: String)
}
