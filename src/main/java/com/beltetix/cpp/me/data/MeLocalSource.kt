/*
 * Exposes message and event-item storage as suspend functions that forward each call unchanged to
 * MessageDao or EventItemDao. Both DAOs come from the CPPDatabase singleton on first use, so
 * nothing touches the database until a function runs.
 */
package com.beltetix.cpp.me.data

import com.beltetix.common.database.dao.EventItemDao
import com.beltetix.common.database.dao.MessageDao
import com.beltetix.common.database.entities.EventItem
import com.beltetix.common.database.entities.Message
import com.beltetix.common.database.CPPDatabase

object MeLocalSource {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls get one shared DAO
     * instance.
     */
    private val messageDao: MessageDao by lazy { CPPDatabase.getInstance().messageDao() }
    private val eventItemDao: EventItemDao by lazy { CPPDatabase.getInstance().eventItemDao() }

    suspend fun queryMessageById(id: Long) = messageDao.queryMessageById(id)

    suspend fun deleteMessageById(id: Long) = messageDao.deleteById(id)

    suspend fun insertMessageList(messages: List<Message>) = messageDao.insertAll(messages)

    suspend fun queryUnreadCount(uid: String) = messageDao.queryUnreadCount(uid)

    suspend fun queryUnreadCountByType(uid: String, type: Int) =
        messageDao.queryUnreadCountByType(uid, type)

    /**
     * Unlike the other message queries, this one takes no uid and filters only by time range and
     * type.
     */
    suspend fun queryTimeRangeByType(startTime: Long, endTime: Long, type: Int) =
        messageDao.queryTimeRangeByType(startTime, endTime, type)

    suspend fun queryUnreadByType(uid: String, type: Int) =
        messageDao.queryUnreadByType(uid, type)

    suspend fun queryMessageByType(uid: String, type: Int) =
        messageDao.queryMessageByType(uid, type)

    suspend fun queryAllMessage(uid: String) = messageDao.queryAllMessage(uid)

    suspend fun read(id: Long) = messageDao.read(id)

    suspend fun readAllByType(uid: String, type: Int) = messageDao.readAllByType(uid, type)

    suspend fun readAll(uid: String) = messageDao.readAll(uid)


    suspend fun queryEventItemByCode(code: String) = eventItemDao.queryByCode(code)

    suspend fun queryEventItemByCategory(category: String) = eventItemDao.queryByCategory(category)


    suspend fun queryAllEventItem() = eventItemDao.queryAll()


    /**
     * The list is copied into an array because EventItemDao.insert takes an array; an empty list
     * gives an empty array.
     */
    suspend fun insertEventItem(items: List<EventItem>) = eventItemDao.insert(items.toTypedArray())
}
