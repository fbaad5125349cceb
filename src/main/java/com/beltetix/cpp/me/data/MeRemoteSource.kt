/*
 * Wraps the remote calls for invites, messages, user info, feedback, sharing, version checks, pet
 * calendar records and reminds, and pets as suspend functions on one shared object. Each function
 * builds or forwards a request body and passes the call on the MeApi service to executeResponse,
 * then returns what that yields; queryFeedbackTypeData alone uses executeResponseAny. A few calls
 * assemble small Gson JsonObject bodies inline and turn them into request bodies with
 * toRequestBody. Several others delegate to request helpers such as identityCheckRequest instead
 * of calling api directly. The object holds no state besides the api instance.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse
import network2.RetrofitClient
import network2.executeResponse
import network2.executeResponseAny
import network2.toRequestBody

import com.beltetix.common.database.entities.Message
import com.beltetix.cpp.me.data.bean.EventItemResponse
import com.beltetix.cpp.me.data.bean.PetCalendarResponse
import com.beltetix.cpp.me.data.bean.PetRecordDataResponse
import com.beltetix.cpp.me.data.bean.PetRemindBean
import com.beltetix.cpp.me.data.bean.PetRemindResponse
import com.beltetix.cpp.me.data.body.PetRecordEditBody
import com.beltetix.cpp.me.data.body.PetRemindEditBody
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import okhttp3.RequestBody

object MeRemoteSource {
    /**
     * Built once, when the object is first accessed, and shared by every call below; being
     * internal, other code in the module can also use it directly.
     */
    internal val api: MeApi = RetrofitClient.createService(MeApi::class.java)

    suspend fun handleInvite(handleInviteBody: HandleInviteBody): BaseApiResponse<String> {
        return executeResponse { api.handleInvite(handleInviteBody) }
    }

    suspend fun queryInviteList(): BaseApiResponse<InviteListResponse> {
        return executeResponse { api.queryInviteList() }
    }

    suspend fun readInvite(readInviteBody: ReadInviteBody): BaseApiResponse<String> {
        return executeResponse { api.readInvite(readInviteBody) }
    }

    suspend fun queryEventItem(): BaseApiResponse<EventItemResponse> {
        // The body comes from the no-argument toRequestBody(), so nothing from the caller is sent.
        return executeResponse { api.queryEventItem(toRequestBody()) }
    }

    suspend fun queryAllMessage(): BaseApiResponse<MessageResponse> {
        // Sends the body {"pageSize":1000} with no page index, so a single request asks for up to
        // that many messages.
        return executeResponse { api.queryAllMessage(JsonObject().apply { addProperty("pageSize", 1000) }.let(::toRequestBody)) }
    }

    suspend fun queryNewInvite(): BaseApiResponse<NewInviteResponse> {
        return executeResponse { api.queryNewInvite() }
    }

    suspend fun queryMessage(messageId: Long): BaseApiResponse<Message> {
        return executeResponse { api.queryMessage(messageId) }
    }

    suspend fun queryUserInfo(userId: String): BaseApiResponse<UserInfoResponse> {
        // The caller's userId is sent under the JSON key "username", e.g. userId "42" becomes
        // {"username":"42"}.
        return executeResponse { api.queryUserInfo(JsonObject().apply { addProperty("username", userId) }.let(::toRequestBody)) }
    }

    suspend fun queryAlreadyFollow(userId: String): BaseApiResponse<AlreadyFollowResponse> {
        // Here the same kind of id goes under "byAttentionId" instead, so the key differs from
        // queryUserInfo even though both take a userId.
        return executeResponse { api.queryAlreadyFollow(JsonObject().apply { addProperty("byAttentionId", userId) }.let(::toRequestBody)) }
    }

    suspend fun identityCheck(realName: String, idCard: String): BaseApiResponse<SecrecyResponse> {
        // Calls identityCheckRequest with realName and idCard rather than a method on api, and the
        // result is typed as SecrecyResponse, the same type querySecrecy returns.
        return executeResponse { identityCheckRequest(realName, idCard) }
    }

    suspend fun updateUserInfo(body: UpdateUserInfoBody): BaseApiResponse<UpdateUserInfoBody> {
        return executeResponse { api.updateUserInfo(body) }
    }

    suspend fun querySecrecy(): BaseApiResponse<SecrecyResponse> {
        return executeResponse { api.querySecrecy() }
    }

    suspend fun reportUser(reportUserBody: ReportUserBody): BaseApiResponse<String> {
        return executeResponse { api.reportUser(reportUserBody) }
    }

    suspend fun feedback(feedbackBody: FeedbackBody): BaseApiResponse<JsonObject> {
        return executeResponse { api.feedback(feedbackBody) }
    }

    suspend fun queryFeedbackMsg(body: FeedbackMsgQueryBody): BaseApiResponse<FeedbackMsgResponse> {
        return executeResponse { api.queryFeedbackMsg(body) }
    }
    suspend fun queryReplyMeNewMsg(): BaseApiResponse<FeedbackMsgResponse> {
        return executeResponse { api.queryReplyMeNewMsg() }
    }

    suspend fun queryAllFeedback(body: FeedbackQueryBody): BaseApiResponse<FeedbackResponse> {
        return executeResponse { api.queryAllFeedback(body) }
    }

    suspend fun queryFeedbackDetail(feedbackId: String): BaseApiResponse<FeedbackBean> {
        // This call goes through executeResponse, like the other BaseApiResponse calls.
        return executeResponse { api.queryFeedbackDetail(feedbackId) }
    }

    /**
     * Unlike every other call here, this returns the bare JsonArray rather than a BaseApiResponse,
     * so callers get no wrapper to read a status or message from. It goes through
     * executeResponseAny.
     */
    suspend fun queryFeedbackTypeData(): JsonArray{
        // A null result from executeResponseAny is replaced with a new empty JsonArray, so callers
        // never receive null and can iterate the result directly.
        return executeResponseAny { api.queryFeedbackTypeData() } ?: JsonArray()
    }

    suspend fun readFeedbackMsgStatus(feedbackId: String): BaseApiResponse<JsonObject> {
        return executeResponse { api.readFeedbackMsgStatus(feedbackId) }
    }

    suspend fun feedbackMsg(body: FeedbackMsgBody): BaseApiResponse<JsonObject> {
        return executeResponse { api.feedbackMsg(body) }
    }

    suspend fun removeShare(id: Long): BaseApiResponse<String> {
        // Only the id is taken from the caller; it is wrapped in a RemoveShareBody here before
        // being sent.
        return executeResponse { api.removeShare(RemoveShareBody(id)) }
    }

    suspend fun updateGuestInfo(body: UpdateGuestInfoBody): BaseApiResponse<UpdateGuestInfoResponse> {
        return executeResponse { api.updateGuestInfo(body) }
    }

    /**
     * 分享搜索用户
     */
    suspend fun searchUser(body: SearchUserBody): BaseApiResponse<ShareSearchUserResponse> {
        return executeResponse { api.searchUser(body) }
    }

    suspend fun queryPrivateLetter(privateLetterBody: PrivateLetterBody): BaseApiResponse<PrivateLetterResponse> {
        return executeResponse { api.queryPrivateLetter(privateLetterBody) }
    }

    suspend fun privateLetterReply(privateLetterReplyBody: PrivateLetterReplyBody): BaseApiResponse<String> {
        return executeResponse { api.privateLetterReply(privateLetterReplyBody) }
    }

    suspend fun checkVersion(checkVersionBody: CheckVersionBody): BaseApiResponse<UpdateInfoResponse> {
        return executeResponse { api.checkVersion(checkVersionBody) }
    }

    /**
     * 获取档案日历
     */
    suspend fun fetchPetCalendar(startTime: Long, endTime: Long): BaseApiResponse<Map<String, PetCalendarResponse>> {
        // The result is a map keyed by String, with one PetCalendarResponse per key. The times are
        // passed through unchanged, so their unit is whatever the caller supplies.
        return executeResponse { fetchPetCalendarRequest(startTime, endTime) }
    }

    /**
     * 获取档案日历记录详情
     */
    suspend fun fetchPetCalendarRecordDetail(startTime: Long, endTime: Long): BaseApiResponse<PetRecordDataResponse> {
        // Takes the same startTime and endTime pair as fetchPetCalendar but goes through
        // fetchPetCalendarRecordDetailRequest and yields a single PetRecordDataResponse rather
        // than a map.
        return executeResponse { fetchPetCalendarRecordDetailRequest(startTime, endTime) }
    }

    /**
     * 获取档案日历提醒详情
     */
    suspend fun fetchPetCalendarUpComingDetail(startTime: Long, endTime: Long): BaseApiResponse<PetRemindResponse> {
        // Same time range again, routed through fetchPetCalendarUpComingDetailRequest and typed as
        // PetRemindResponse, the type the remind list queries below also use.
        return executeResponse { fetchPetCalendarUpComingDetailRequest(startTime, endTime) }
    }

    /**
     * 添加记录
     */
    suspend fun addRecord(petRecordEditBody: PetRecordEditBody): BaseApiResponse<JsonObject> {
        return executeResponse { api.addRecord(petRecordEditBody) }
    }

    /**
     * 删除记录
     */
    suspend fun deleteRecord(id: Long): BaseApiResponse<String> {
        // The id goes straight to api.deleteRecord with no body wrapping, unlike removeShare.
        return executeResponse { api.deleteRecord(id) }
    }

    /**
     * 添加提醒
     */
    suspend fun addRemind(body: PetRemindEditBody): BaseApiResponse<PetRemindBean> {
        return executeResponse { api.addRemind(body) }
    }

    /**
     * 编辑提醒
     */
    suspend fun editRemind(body: PetRemindEditBody): BaseApiResponse<PetRemindBean> {
        // Uses the same PetRemindEditBody and result type as addRemind; only the api method
        // differs.
        return executeResponse { api.editRemind(body) }
    }

    /**
     * 删除提醒
     */
    suspend fun deleteRemind(id: Long): BaseApiResponse<String> {
        return executeResponse { api.deleteRemind(id) }
    }

    /**
     * 完成提醒
     */
    suspend fun markCompleteRemind(id: Long): BaseApiResponse<PetRemindBean> {
        // Delegates to markCompleteRemindRequest instead of api, and yields the updated
        // PetRemindBean.
        return executeResponse { markCompleteRemindRequest(id) }
    }

    /**
     * 查询提醒列表
     */
    suspend fun queryRemindList(body: RequestBody): BaseApiResponse<PetRemindResponse> {
        // The RequestBody is forwarded unchanged, so the caller has to build the whole query body
        // itself.
        return executeResponse { api.queryRemindList(body) }
    }

    /**
     * 查询最近提醒
     */
    suspend fun queryLatestRemindList(): BaseApiResponse<PetRemindResponse> {
        // Sends no parameters at all, unlike queryRemindList.
        return executeResponse { api.queryLatestRemindList() }
    }

    //宠物部分
    /**
     * 新增宠物
     */
    suspend fun petAdd(body: UpdatePetInfoBody): BaseApiResponse<PetListResponse> {
        // Adding, editing and deleting a pet, as well as queryPetList, are all typed to return a
        // PetListResponse.
        return executeResponse { api.petAdd(body) }
    }

    /**
     * 编辑宠物
     */
    suspend fun petEdit(body: UpdatePetInfoBody): BaseApiResponse<PetListResponse> {
        return executeResponse { api.petEdit(body) }
    }

    /**
     * 删除宠物
     */
    suspend fun petDel(id: Long): BaseApiResponse<PetListResponse> {
        // The pet id is passed directly to api.petDel as a Long.
        return executeResponse { api.petDel(id) }
    }

    /**
     * 查询用户所有宠物列表的接口
     */
    suspend fun queryPetList(): BaseApiResponse<PetListResponse> {
        return executeResponse { api.queryPetList() }
    }

}
