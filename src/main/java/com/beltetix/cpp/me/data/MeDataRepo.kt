/*
 * MeDataRepo gives the "me" screens one entry point: it forwards each call to MeRemoteSource for
 * network requests or to MeLocalSource for locally stored data. Most methods return the source's
 * result unchanged. A few combine both sources: getEventItem and queryAllNewMessageAndInsert fetch
 * remote lists and store them locally, and queryReplyMeNewMsg turns remote feedback replies into
 * Message rows for one user before storing them. queryNotificationUnreadCount adds up local counts
 * per type, and queryRemindList builds its JSON request body inline. The only state the object
 * holds is the log tag, so calls need no fixed order, but local queries see fetched rows only
 * after a fetch-and-insert call has finished.
 */
package com.beltetix.cpp.me.data

import app.common.VLog
import app.message.DevicePushType
import app.message.UserPushType
import network2.BaseApiResponse
import network2.toRequestBody
import app.util.GsonUtils
import com.beltetix.common.database.entities.EventItem
import com.beltetix.common.database.entities.Message
import com.beltetix.cpp.me.data.body.PetRecordEditBody
import com.beltetix.cpp.me.data.body.PetRemindEditBody
import com.beltetix.cpp.me.push.adapter.message.FeedbackReplyProvider
import com.google.gson.JsonObject

/**
 * As a Kotlin object there is one shared instance. Every method is a suspend function, so callers
 * must invoke it from a coroutine.
 */
object MeDataRepo {

    /**
     * This is the log tag used by getEventItem and queryAllNewMessageAndInsert when they report
     * how many rows they stored.
     */
    const val TAG = "MeDataRepo"

    /**
     * 安全认证
     */
    suspend fun identityCheck(name: String, idNumber: String) =
        MeRemoteSource.identityCheck(name, idNumber)


    /**
     * 保密认证
     */
    suspend fun querySecrecy() =
        MeRemoteSource.querySecrecy()

    /**
     * 修改用户信息
     */
    suspend fun updateUserInfo(updateUserInfoBody: UpdateUserInfoBody) =
        MeRemoteSource.updateUserInfo(updateUserInfoBody)

    /**
     * Wraps the id and nickname in an UpdateGuestInfoBody and returns the remote result unchanged.
     * updateUserInfo, by contrast, expects the caller to build its own body.
     */
    suspend fun updateGuestInfo(id: Long, nickname: String) =
        MeRemoteSource.updateGuestInfo(UpdateGuestInfoBody(id, nickname))

    /**
     *  举报
     */
    suspend fun reportUser(beReportUserId: String, reason: Int = 0) =
        MeRemoteSource.reportUser(ReportUserBody(beReportUserId, reason))

    /**
     * 查询用户信息
     */
    suspend fun queryUserInfo(id: String) =
        MeRemoteSource.queryUserInfo(id)

    /**
     * 查询是不是已经关注该用户
     */
    suspend fun queryAlreadyFollow(followId: String) =
        MeRemoteSource.queryAlreadyFollow(followId)

    /**
     * 反馈
     */
    suspend fun feedback(bean: FeedbackBody) =
        MeRemoteSource.feedback(bean)


    /**
     * 查询反馈类型
     */
    suspend fun queryFeedbackTypeData() =
        MeRemoteSource.queryFeedbackTypeData()

    /**
     * 获取意见反馈列表
     */
    suspend fun queryAllFeedback(
        pageNum: Int? = null,
        pageSize: Int = 10,
        lastFetchId: Long? = null
    ) = MeRemoteSource.queryAllFeedback(
        FeedbackQueryBody(
            pageNum = pageNum,
            pageSize = pageSize,
            startId = lastFetchId
        )
    )

    /**
     * Passes the reminder id straight to the remote source and returns its response as is, with no
     * local update.
     */
    suspend fun markCompleteRemind(id: Long) =
        MeRemoteSource.markCompleteRemind(id)

    /**
     * 反馈消息列表
     */
    suspend fun queryFeedbackMsg(
        id: Long,
        pageNum: Int? = null,
        pageSize: Int = 10,
        lastFeedbackId: Long? = null
    ) = MeRemoteSource.queryFeedbackMsg(
        FeedbackMsgQueryBody(
            feedbackId = id,
            pageNum = pageNum,
            pageSize = pageSize,
            startId = lastFeedbackId
        )
    )

    /**
     * 发送反馈消息
     */
    suspend fun feedbackMsg(username: String, msg: String, feedbackId: Long, commitDate: Long) =
        MeRemoteSource.feedbackMsg(
            FeedbackMsgBody(
                username,
                msg,
                feedbackId,
                commitDate
            )
        )

    /**
     * 标记反馈消息已读
     */
    suspend fun readFeedbackMsgStatus(id: String) =
        MeRemoteSource.readFeedbackMsgStatus(id)

    /**
     * 删除我的分享
     */
    suspend fun removeShare(id: Long) =
        MeRemoteSource.removeShare(id)


    /**
     * 搜索用户
     */
    suspend fun searchUser(phoneNumber: String? = null, email: String? = null) =
        MeRemoteSource.searchUser(SearchUserBody(phoneNumber, email))


    /**
     * 宠物录入信息列表
     */
    suspend fun queryPetList() =
        MeRemoteSource.queryPetList()

    /**
     * 编辑宠物信息
     */
    suspend fun petEdit(body: UpdatePetInfoBody) =
        MeRemoteSource.petEdit(body)


    /**
     * 添加宠物信息
     */
    suspend fun petAdd(body: UpdatePetInfoBody) =
        MeRemoteSource.petAdd(body)

    /**
     * 删除宠物信息
     */
    suspend fun petDel(id: Long) =
        MeRemoteSource.petDel(id)


    /**
     * 日历获取录入信息列表
     */
    suspend fun fetchPetCalendarRecordDetail(startTime: Long, endTime: Long) =
        MeRemoteSource.fetchPetCalendarRecordDetail(startTime, endTime)

    /**
     * 日历获取提醒信息列表
     */
    suspend fun fetchPetCalendarUpComingDetail(startTime: Long, endTime: Long) =
        MeRemoteSource.fetchPetCalendarUpComingDetail(startTime, endTime)

    /**
     * 日历获取宠物录入信息
     */
    suspend fun fetchPetCalendar(startTime: Long, endTime: Long) =
        MeRemoteSource.fetchPetCalendar(startTime, endTime)


    /**
     * 编辑录入
     */
    suspend fun addRecord(body: PetRecordEditBody) =
        MeRemoteSource.addRecord(body)


    /**
     * 删除录入
     */
    suspend fun deleteRecord(id: Long) =
        MeRemoteSource.deleteRecord(id)


    /**
     * 获取提醒类型列表
     */
    suspend fun queryEventItemByCategory(category: String) =
        MeLocalSource.queryEventItemByCategory(category)

    /**
     * 获取提醒类型
     */
    suspend fun queryEventItemByCode(code: String) =
        MeLocalSource.queryEventItemByCode(code)

    /**
     * 查询提醒类型
     */
    suspend fun queryAllEventItem() =
        MeLocalSource.queryAllEventItem()

    /**
     * 插入提醒类型
     */
    private suspend fun insertEventItem(events: List<EventItem>) =
        MeLocalSource.insertEventItem(events)

    /**
     * 请求最新的提醒类型数据并且插入本地
     */
    suspend fun getEventItem() {
        // Fetches the full list of reminder and record options from the server. Any failure is
        // swallowed, and this method returns Unit either way.
        val res = MeRemoteSource.queryEventItem()
        // On a failed response it returns before touching the database, so the event items already
        // stored locally stay as they were.
        if (!res.isSuccess) {
            return
        }
        // The payload is read from errorInfo.data. Null data also ends the call silently, while an
        // empty list still goes to the insert and logs a count of 0.
        val data = res.errorInfo?.data ?: return
        // The insert runs before the log line, so the count is logged only after the local write
        // has returned.
        insertEventItem(data)
        VLog.d(TAG, "更新提醒或记录选项列表，个数：${data.size}")
    }

    /**
     * 新增提醒
     */
    suspend fun addPetRemind(body: PetRemindEditBody) =
        MeRemoteSource.addRemind(body)

    /**
     * 删除提醒
     */
    suspend fun deleteRemind(id: Long) =
        MeRemoteSource.deleteRemind(id)

    /**
     * 修改提醒
     */
    suspend fun editRemind(body: PetRemindEditBody) =
        MeRemoteSource.editRemind(body)

    /**
     * 获取提醒列表
     */
    suspend fun queryRemindList(status: Int, petId: Long? = null, pageNum: Int, pageSize: Int, order: Int) =
        JsonObject().run {
            // Inside run, the JsonObject is the receiver, so addProperty and toRequestBody act on
            // it directly.
            addProperty("status", status)
            // When petId is null, the key is left out entirely rather than sent as null. For
            // example, status 0, petId null, pageNum 1, pageSize 10 and order 1 give
            // {"status":0,"pageNum":1,"pageSize":10,"order":1}.
            if (petId != null)
                addProperty("petId", petId)
            addProperty("pageNum", pageNum)
            addProperty("pageSize", pageSize)
            addProperty("order", order)
            // The request body is built only after every property has been added. The remote
            // call's result is the value of run, and so the method's return value.
            val body = toRequestBody()
            MeRemoteSource.queryRemindList(body)
        }

    /**
     * 获取最新的提醒列表
     */
    suspend fun queryLatestRemindList() =
        MeRemoteSource.queryLatestRemindList()

    /**
     * 私信回复
     */
    suspend fun privateLetterReply(content: String) =
        MeRemoteSource.privateLetterReply(
            PrivateLetterReplyBody(
                content
            )
        )

    /**
     * 私信
     */
    suspend fun queryPrivateLetter(receiverId: Int, pageNum: Int) =
        MeRemoteSource.queryPrivateLetter(
            PrivateLetterBody(
                pageNum
            )
        )

    /**
     * 检查更新
     */
    suspend fun checkVersion(body: CheckVersionBody) =
        MeRemoteSource.checkVersion(body)

    /**
     * 查询新的邀请（共享）
     */
    suspend fun queryNewInvite() =
        MeRemoteSource.queryNewInvite()


    /**
     * 消息邀请
     */
    suspend fun queryInviteList() =
        MeRemoteSource.queryInviteList()


    /**
     * 处理邀请
     */
    suspend fun handleInvite(inviteId: Long, handleType: Int) =
        MeRemoteSource.handleInvite(HandleInviteBody(inviteId, handleType))

    /**
     * 已读邀请
     */
    suspend fun readInvite(readInvite: ReadInviteBody) =
        MeRemoteSource.readInvite(readInvite)

    /**
     * 查询通知
     */
    suspend fun queryMessage(msgId: Long) =
        MeRemoteSource.queryMessage(msgId)

    /**
     * 查询所有消息
     */
    suspend fun queryAllMessage(username: String) =
        MeLocalSource.queryAllMessage(username)

    /**
     * 查询消息通知未读消息数量
     */
    suspend fun queryNotificationUnreadCount(username: String) =
        run {
            // This runs one local count query per type in DevicePushType.getItems() and adds the
            // results. For example, types with 2 and 3 unread give 5. An empty type list gives 0,
            // and a type listed twice is counted twice.
            var sum = 0
            DevicePushType.getItems().forEach {
                // Each per-type count is a separate suspend query, and they run one after another
                // in the order getItems returns.
                sum += MeLocalSource.queryUnreadCountByType(username, it)
            }
            // As the last expression of run, sum becomes the Int that this method returns.
            sum
        }
    /**
     * 查询未读消息数
     */
    suspend fun queryUnreadCount(username: String) =
        MeLocalSource.queryUnreadCount(username)


    /**
     * 查询当前分类已经未读的消息
     */
    suspend fun queryUnreadByType(username: String, type: Int) =
        MeLocalSource.queryUnreadByType(username, type)


    /**
     * 按照字段查询消息通知
     */
    suspend fun queryMessageByType(username: String, type: Int) =
        MeLocalSource.queryMessageByType(username, type)


    /**
     * 根据消息字段id查询消息
     */
    private suspend fun queryMessageById(id: Long) =
        MeLocalSource.queryMessageById(id)

    /**
     * 已读单条消息
     */
    suspend fun read(id: Long) =
        MeLocalSource.read(id)


    /**
     * 已读All
     */
    suspend fun readAll(username: String) =
        MeLocalSource.readAll(username)


    /**
     *已读某个类型的所有消息
     */
    suspend fun readAllByType(username: String, type: Int) =
        MeLocalSource.readAllByType(username, type)


    /**
     * 删除单条消息
     */
    suspend fun deleteMessageById(id: Long) =
        MeLocalSource.deleteMessageById(id)


    /**
     * 查询所有新消息并插入本地
     */
    suspend fun queryAllNewMessageAndInsert(): BaseApiResponse<MessageResponse> {
        // Fetches every message from the server. The response object is always handed back, so
        // callers can check success or errors themselves.
        val res = MeRemoteSource.queryAllMessage()
        if (!res.isSuccess) {
            // A failed response is returned to the caller unchanged, and nothing is written
            // locally.
            return res
        }
        // A successful response with null data is also returned without any insert.
        val data = res.errorInfo?.data ?: return res
        insertMessageList(data)
        VLog.d(TAG, "更新消息通知列表，个数：${data.size}")
        // The same response is returned whether or not the insert ran, so callers cannot tell from
        // the return value alone whether rows were stored.
        return res
    }


    /**
     * 查询消息详情通过反馈id
     */
    private suspend fun queryFeedbackDetail(id: String) =
        MeRemoteSource.queryFeedbackDetail(id)

    /**
     * 查询我与指定ID的人的反馈是否有新的回复
     */
    suspend fun queryReplyMeNewMsg(username: String) =
        run {
            // isSuccess is not checked here. A failed response whose data is null falls back to an
            // empty list, so nothing is built or inserted.
            val res = MeRemoteSource.queryReplyMeNewMsg()
            val data = res.errorInfo?.data ?: ArrayList()
            val entities = ArrayList<Message>()
            // Only replies whose replyToUsername equals the given username become Message rows.
            // Replies to anyone else are ignored for storage but stay in the returned list.
            data.forEach {
                if (it.replyToUsername == username) {
                    // A null detail or null errorInfo does not skip the entry. createTime then
                    // falls back to the current time and feedbackContent to null.
                    val feedbackDetail = queryFeedbackDetail(it.feedbackId.toString())
                        ?.errorInfo
                    // Each matching reply triggers one more remote request for its feedback
                    // detail, and these run one after another. Three matching replies therefore
                    // cost three extra requests before the insert. The detail JSON is stored with
                    // type UserPushType.feedbackReply, and the unread flag is copied from the
                    // reply.
                    entities.add(
                        Message(
                            msgId = it.id,
                            detail = GsonUtils.toJson(
                                FeedbackReplyProvider.CommentNewBean(
                                    feedbackId = it.feedbackId,
                                    createTime = feedbackDetail?.createTime ?: System.currentTimeMillis(),
                                    feedbackContent = feedbackDetail?.des,
                                    replyContent = it.msg
                                )
                            ),
                            type = UserPushType.feedbackReply,
                            time = it.commitDate,
                            unread = it.unread,
                            username = username
                        )
                    )
                }
            }
            // The rows are written with time from commitDate and username set, so
            // they can be found again per user.
            insertMessageList(entities)
            // The raw remote reply list is returned, including entries for other users, not the
            // Message entities that were inserted.
            data
        }


    /**
     * 插入消息通知列表
     */
    suspend fun insertMessageList(messages: List<Message>) =
        MeLocalSource.insertMessageList(messages)

    /**
     * 根据时间和类型查询通知
     */
    suspend fun queryTimeRangeByType(
        startTime: Long,
        endTime: Long,
        type: Int
    ) = MeLocalSource.queryTimeRangeByType(startTime, endTime, type)

}
