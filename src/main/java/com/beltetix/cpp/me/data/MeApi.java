/*
 * Declares the user-side HTTP calls as a Retrofit interface of Kotlin suspend functions, each
 * ending with a Continuation and returning Object. They cover version checks, identity and privacy
 * settings, user search and profile updates, device-share invitations, feedback threads, messages
 * and private letters, follow and event queries, and pet records and reminders. Nearly every reply
 * is wrapped in BaseApiResponse; queryFeedbackTypeData alone is parsed as a bare JSON array, and
 * fetchPetCalendar reads its payload as a map from string keys to PetCalendarResponse. Identifiers
 * travel either in the path, as with feedback, message, pet, reminder and record ids, or inside
 * typed or prebuilt request bodies.
 */
package com.beltetix.cpp.me.data;

import network2.BaseApiResponse;

import com.beltetix.common.database.entities.Message;
import com.beltetix.cpp.me.data.bean.EventItemResponse;
import com.beltetix.cpp.me.data.bean.PetCalendarResponse;
import com.beltetix.cpp.me.data.bean.PetRecordDataResponse;
import com.beltetix.cpp.me.data.bean.PetRemindBean;
import com.beltetix.cpp.me.data.bean.PetRemindResponse;
import com.beltetix.cpp.me.data.body.PetRecordEditBody;
import com.beltetix.cpp.me.data.body.PetRemindEditBody;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import kotlin.coroutines.Continuation;

/**
 * Paths mix two styles: those starting with "/" replace the base URL's path and keep only its
 * host, while ones like "iotv/api/v1/pet/list" or "feedback/api/v2/..." are appended to the base
 * URL's path, so a base URL with a path segment sends the two groups to different places.
 */
public interface MeApi {
    /**
     * 更新检查
     */
    @POST("/version/api/v3/version/checkVersion")
    Object checkVersion(@Body CheckVersionBody updateInfoBody, Continuation<? super BaseApiResponse<UpdateInfoResponse>> $completion);


    /**
     * The body carries the encoded realname and idCard, built by identityCheckRequest.
     */
    @POST("/account/api/v1/cpp/acct/identityCheck")
    Object identityCheck(@Body RequestBody body, Continuation<? super BaseApiResponse<SecrecyResponse>> $completion);

    /**
     * The share calls in this interface use relative iotv paths, so they follow the base URL's
     * path in the same way the device calls do.
     */
    @PUT("iotv/api/v1/dev/share/guest/update")
    Object updateGuestInfo(@Body UpdateGuestInfoBody body, Continuation<? super BaseApiResponse<UpdateGuestInfoResponse>> $completion);

    /**
     * A GET with no request data; it returns the same SecrecyResponse type as identityCheck, so
     * both replies are read into one bean class.
     */
    @GET("/account/api/v1/cpp/acct/querySecrecy")
    Object querySecrecy(Continuation<? super BaseApiResponse<SecrecyResponse>> $completion);

    /**
     * Uses POST with a caller-built RequestBody even though it only reads data, so which user is
     * looked up depends entirely on that body.
     */
    @POST("/account/api/v1/cpp/acct/queryUserInfo")
    Object queryUserInfo(@Body RequestBody body, Continuation<? super BaseApiResponse<UserInfoResponse>> $completion);

    /**
     * Uses a relative path, unlike the other account calls in this interface; the typed
     * SearchUserBody is serialized by the converter and the result is a ShareSearchUserResponse.
     */
    @POST("account/api/v1/cpp/acct/serachUser")
    Object searchUser(@Body SearchUserBody body, Continuation<? super BaseApiResponse<ShareSearchUserResponse>> $completion);

    /**
     * 处理设备分享邀请
     *
     * @param inviteBody 邀请分享数据
     */
    @PUT("iotv/api/v1/dev/share/invite")
    Object handleInvite(@Body HandleInviteBody inviteBody, Continuation<? super BaseApiResponse<String>> $completion);

    /**
     * A bare GET for the invitation list; the handle, read and remove calls around it each take
     * their own typed body instead.
     */
    @GET("iotv/api/v1/dev/share/invite/list")
    Object queryInviteList(Continuation<? super BaseApiResponse<InviteListResponse>> $completion);
    /**
     * 标记邀请信息为已读
     */
    @POST("iotv/api/v1/dev/share/read/invite")
    Object readInvite(@Body ReadInviteBody readInviteBody, Continuation<? super BaseApiResponse<String>> $completion);

    /**
     * 移除设备分享
     */
    @PUT("iotv/api/v1/dev/share/remove")
    Object removeShare(@Body RemoveShareBody removeShareBody, Continuation<? super BaseApiResponse<String>> $completion);

    //是否有新的邀请信息
    @GET("iotv/api/v1/dev/share/new/invite")
    Object queryNewInvite(Continuation<? super BaseApiResponse<NewInviteResponse>> $completion);


    /**
     * The reply is parsed into the same UpdateUserInfoBody class that is sent as the request, so
     * the server's answer must fit that body's fields.
     */
    @PUT("/account/api/v1/cpp/acct/updateUserInfo")
    Object updateUserInfo(@Body UpdateUserInfoBody user,Continuation<? super BaseApiResponse<UpdateUserInfoBody>> $completion);

    /**
     * Starts with "/iotv" while the other iotv calls here are relative, so this one resolves from
     * the host root.
     */
    @POST("/iotv/api/v1/acct/user/report")
    Object reportUser(@Body ReportUserBody reportUserBody,Continuation<? super BaseApiResponse<String>> $completion);


    //反馈分类
    @GET("feedback/api/v2/feedback/findFeedbackTypeList")
    Object queryFeedbackTypeData(Continuation<? super JsonArray> $completion);
    //反馈提交
    @POST("/feedback/api/v3/feedback/createFeedback")
    Object feedback(@Body FeedbackBody feedbackBody, Continuation<? super BaseApiResponse<JsonObject>> $completion);
    //查询反馈记录
    @POST("/feedback/api/v3/feedback/queryAll")
    Object queryAllFeedback(@Body FeedbackQueryBody feedbackQueryBody, Continuation<? super BaseApiResponse<FeedbackResponse>> $completion);
    //查询反馈详情
    @GET("/feedback/api/v3/feedback/{feedbackId}")
    Object queryFeedbackDetail(@Path("feedbackId") String feedbackId, Continuation<? super BaseApiResponse<FeedbackBean>> $completion);
    //查询反馈消息
    @POST("/feedback/api/v3/feedback/queryMsgsByFid")
    Object queryFeedbackMsg(@Body FeedbackMsgQueryBody msgQueryBody, Continuation<? super BaseApiResponse<FeedbackMsgResponse>> $completion);
    /**
     * 查询有消息提醒的回复消息
     **/
    @GET("/feedback/api/v3/feedback/queryReplyMeNewmsg")
    Object queryReplyMeNewMsg(Continuation<? super BaseApiResponse<FeedbackMsgResponse>> $completion);
    //添加反馈消息
    @POST("/feedback/api/v3/feedback/createMsg")
    Object feedbackMsg(@Body FeedbackMsgBody body, Continuation<? super BaseApiResponse<JsonObject>> $completion);
    //阅读反馈消息
    @GET("/feedback/api/v3/feedback/updateMsgReadStatus/{msgId}")
    Object readFeedbackMsgStatus(@Path("msgId")String msgId, Continuation<? super BaseApiResponse<JsonObject>> $completion);
    //我的消息
    @POST("/msg/api/v1/msg/queryAll")
    Object queryAllMessage(@Body RequestBody body, Continuation<? super BaseApiResponse<MessageResponse>> $completion);

    /**
     * The message id is a long placed in the path as decimal text, e.g. 42 gives
     * "/msg/api/v1/msg/query/42"; the POST takes no body parameter, and the reply wraps the
     * database entity Message directly.
     */
    @POST("/msg/api/v1/msg/query/{msgId}")
    Object queryMessage(@Path("msgId") long msgId, Continuation<? super BaseApiResponse<Message>> $completion);

    //查询私信数据列表
    @POST("/msg/api/v1/chat/app/list")
    Object queryPrivateLetter(@Body PrivateLetterBody body, Continuation<? super BaseApiResponse<PrivateLetterResponse>> $completion);
    //回复私信
    @POST("/msg/api/v1/chat/app/reply")
    Object privateLetterReply(@Body PrivateLetterReplyBody replyBody, Continuation<? super BaseApiResponse<String>> $completion);

    /*查询是否已经关注*/
    @POST("/iotv/api/v1/attention/already")
    Object queryAlreadyFollow(@Body RequestBody body, Continuation<? super BaseApiResponse<AlreadyFollowResponse>> $completion);

    /*查询当前设备的事件列表*/
    @POST("iotv/api/v1/event/item/list")
    Object queryEventItem(@Body RequestBody body, Continuation<? super BaseApiResponse<EventItemResponse>> $completion);

    //-------------------------------------宠物主页-------------------------------------------------
    //查询宠物列表
    @GET("iotv/api/v1/pet/list")
    Object queryPetList(Continuation<? super BaseApiResponse<PetListResponse>> $completion);
    //添加宠物
    @POST("iotv/api/v1/pet/add")
    Object petAdd(@Body UpdatePetInfoBody body, Continuation<? super BaseApiResponse<PetListResponse>> $completion);
    //编辑宠物
    @PUT("iotv/api/v1/pet/edit")
    Object petEdit(@Body UpdatePetInfoBody body, Continuation<? super BaseApiResponse<PetListResponse>> $completion);
    //删除宠物
    @DELETE("iotv/api/v1/pet/del/{id}")
    Object petDel(@Path("id") long id, Continuation<? super BaseApiResponse<PetListResponse>> $completion);
    //添加宠物日程
    @POST("iotv/api/v1/daily/remind/add")
    Object addRemind(@Body PetRemindEditBody body, Continuation<? super BaseApiResponse<PetRemindBean>> $completion);
    //删除宠物日程
    @DELETE("iotv/api/v1/daily/remind/del/{id}")
    Object deleteRemind(@Path("id") long id, Continuation<? super BaseApiResponse<String>> $completion);
    //编辑宠物日程
    @PUT("iotv/api/v1/daily/remind/edit")
    Object editRemind(@Body PetRemindEditBody body, Continuation<? super BaseApiResponse<PetRemindBean>> $completion);
    //标记日程完成
    @PUT("iotv/api/v1/daily/remind/done")
    Object markCompleteRemind(@Body RequestBody body, Continuation<? super BaseApiResponse<PetRemindBean>> $completion);
    //查询宠物的当前日程
    @GET("iotv/api/v1/daily/pet/latest/remind")
    Object queryLatestRemindList(Continuation<? super BaseApiResponse<PetRemindResponse>> $completion);

    //查询宠物日程列表
    @POST("iotv/api/v1/daily/remind/list")
    Object queryRemindList(@Body RequestBody body, Continuation<? super BaseApiResponse<PetRemindResponse>> $completion);
    //查询宠物日历
    @POST("iotv/api/v1/daily/calendar")
    Object fetchPetCalendar(@Body RequestBody body, Continuation<? super BaseApiResponse<Map<String,PetCalendarResponse>>> $completion);

    //查询宠物日程记录的详情
    @POST("iotv/api/v1/daily/calendar/record")
    Object fetchPetCalendarRecordDetail(@Body RequestBody body, Continuation<? super BaseApiResponse<PetRecordDataResponse>> $completion);
    //查询宠物日程计划的详情
    @POST("iotv/api/v1/daily/calendar/remind")
    Object fetchPetCalendarUpComingDetail(@Body RequestBody body, Continuation<? super BaseApiResponse<PetRemindResponse>> $completion);
    //-------------------------------------宠物日程--------------------------------------------
    //添加日程记录
    @POST("iotv/api/v1/daily/record/add")
    Object addRecord(@Body PetRecordEditBody body, Continuation<? super BaseApiResponse<JsonObject>> $completion);
    //删除宠物记录
    @DELETE("iotv/api/v1/daily/record/del/{id}")
    Object deleteRecord(@Path("id") long id, Continuation<? super BaseApiResponse<String>> $completion);

}
