/*
 * Declares the Retrofit endpoints for the pet community features: activities, banners, news,
 * topics, stories, comments, favourites, likes, follows and reports. Each method is the Java view
 * of a Kotlin suspending function: the caller's coroutine supplies the trailing Continuation,
 * which is resumed with a BaseApiResponse wrapping the typed payload, and the Object return
 * carries either the result or the suspension marker. Request bodies are serialized from the
 * annotated @Body objects, while ids travel as @Path segments. Paths mix a leading slash with
 * relative forms, and Retrofit resolves the two differently against the base URL.
 */
package com.beltetix.cpp.pet.data;

import network2.BaseApiResponse;

import com.beltetix.common.data.CommonUsernamePageBody;
import com.beltetix.cpp.me.data.AttentionReferrerResponse;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import kotlin.coroutines.Continuation;

/**
 * Retrofit builds the implementation from these annotations. Path ids are long values written into
 * the URL as decimal text; for example, queryStoryById(42) requests the story path ending in /42.
 * Several write actions use GET or DELETE rather than POST: unlike, uncomment-like, delete-story
 * and report calls send no body and put everything in the path. Both paging bodies and plain
 * RequestBody objects are accepted, so follow and unfollow rely on the caller to build the raw
 * JSON.
 */
public interface PetApi {
    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's own path. With a
     * base whose path is app/, the request goes to app/iotv/api/v1/activity/list. The
     * slash-prefixed paths below instead replace the base path and start from the host root.
     */
    @POST("iotv/api/v1/activity/list")
    Object queryActivityList(@Body SquareCommonBody body,
                             Continuation<? super BaseApiResponse<List<ActivityBean>>> continuation);

    /**
     * This call takes the same SquareCommonBody as the activity list and differs only in path and
     * payload type.
     */
    @POST("iotv/api/v1/banner/list")
    Object queryBannerList(@Body SquareCommonBody body,
                           Continuation<? super BaseApiResponse<List<BannerBean>>> continuation);

    /**
     * This is a GET with no body or query parameters, so every call requests the same list. The
     * path is relative, just like the activity and banner calls.
     */
    @GET("iotv/api/v1/news/list")
    Object queryNewsList(Continuation<? super BaseApiResponse<List<NewsBean>>> continuation);


    /** 分页查询话题列表数据 */
    @POST("/iotv/api/v1/topic/list")
    Object queryTopicList(@Body TopicListBody body, Continuation<? super BaseApiResponse<TopicResponse>> continuation);

    /**
     * This call reuses TopicListBody as its paging body, though it returns
     * AttentionReferrerResponse. It is also resolved relative to the base URL path, unlike the
     * slash-prefixed topic list call above.
     */
    @POST("iotv/api/v1/attention/referrer")
    Object queryAttentionReferrer(@Body TopicListBody body, Continuation<? super BaseApiResponse<AttentionReferrerResponse>> continuation);

    /** 分页查询所有故事 */
    @POST("/iotv/api/v1/story/list")
    Object queryStoryList(@Body StoryListBody body, Continuation<? super BaseApiResponse<StoryListResponse>> continuation);

    /** 分页查询关注的人的故事列表 */
    @POST("/iotv/api/v1/story/attention/share")
    Object queryAttentionStoryList(@Body StoryListBody body, Continuation<? super BaseApiResponse<StoryByTopicResponse>> continuation);

    /** 分页查询根据话题查询故事 */
    @POST("/iotv/api/v1/story/listByTopic")
    Object queryStoryListByTopic(@Body StoryListByTopicBody body, Continuation<? super BaseApiResponse<StoryByTopicResponse>> continuation);

    /** 分页查询根据定位查询故事 */
    @POST("/iotv/api/v1/story/listByLocation")
    Object queryStoryListByLocation(@Body StoryListBody body, Continuation<? super BaseApiResponse<StoryByTopicResponse>> continuation);

    /** 分页查询用户个人故事 */
    @POST("/iotv/api/v1/story/res/shared/fragments")
    Object queryCreationList(@Body CommonUsernamePageBody body, Continuation<? super BaseApiResponse<PublishAndFavoriteResponse>> continuation);

    /** 创建故事 */
    @POST("/iotv/api/v1/story/create")
    Object createStory(@Body StoryCreateBody body, Continuation<? super BaseApiResponse<JsonObject>> continuation);

    /** 删除故事 */
    @DELETE("/iotv/api/v1/story/res/fragment/{id}")
    Object deleteStory(@Path("id") long id, Continuation<? super BaseApiResponse<String>> continuation);

    /** 分页查询用户收藏夹列表 */
    @POST("/iotv/api/v1/story/res/enshrine/fragments")
    Object queryFavoriteList(@Body CommonUsernamePageBody body, Continuation<? super BaseApiResponse<PublishAndFavoriteResponse>> continuation);

    /** 收藏故事 */
    @POST("/iotv/api/v1/story/res/enshrine")
    Object favoriteStory(@Body StoryOperateBody body, Continuation<? super BaseApiResponse<StoryOperateResponse>> continuation);

    /** 取消收藏故事 */
    @DELETE("/iotv/api/v1/story/res/enshrine/{id}")
    Object unFavoriteStory(@Path("id") long id, Continuation<? super BaseApiResponse<String>> continuation);

    /** 点赞故事 */
    @POST("/iotv/api/v1/story/res/resfav")
    Object likeStory(@Body StoryOperateBody body, Continuation<? super BaseApiResponse<StoryOperateResponse>> continuation);

    /** 取消点赞故事 */
    @DELETE("/iotv/api/v1/story/res/resfav/{id}")
    Object unlikeStory(@Path("id") long id, Continuation<? super BaseApiResponse<String>> continuation);

    /** 上报分享次数 */
    @POST("/iotv/api/v1/story/share/count")
    Object shareCount(@Body ShareCountBody body, Continuation<? super BaseApiResponse<String>> continuation);

    /** 查询单个故事 */
    @GET("/iotv/api/v1/story/{id}")
    Object queryStoryById(@Path("id") long id, Continuation<? super BaseApiResponse<StoryBean>> continuation);

    /** 记录查看次数 */
    @GET("/iotv/api/v1/story/res/fragment/addviewcount/{id}")
    Object addViewCount(@Path("id") long id, Continuation<? super BaseApiResponse<AddViewCountBean>> continuation);

    /** 查询故事评论列表 */
    @POST("/iotv/api/v1/comment/story/{id}")
    Object queryStoryComment(@Path("id") long id, @Body StoryCommentBody body,
                             Continuation<? super BaseApiResponse<CommentResponse>> continuation);

    /** 根据热度查询故事评论列表 */
    @POST("/iotv/api/v1/comment/story/{id}/heat")
    Object queryStoryCommentByHeat(@Path("id") long id, @Body StoryCommentBody body,
                             Continuation<? super BaseApiResponse<CommentResponse>> continuation);

    /** 查询子评论列表 */
    @POST("/iotv/api/v1/comment/{id}")
    Object querySubComment(@Path("id") long id, @Body SubCommentBody body,
                           Continuation<? super BaseApiResponse<CommentResponse>> continuation);

    /** 点赞一级评论 */
    @GET("/iotv/api/v1/comment/fav/{storyId}/{commentId}")
    Object likeComment(@Path("storyId") long storyId, @Path("commentId") long commentId,
                       Continuation<? super BaseApiResponse<String>> continuation);

    /** 点赞二级评论 */
    @GET("/iotv/api/v1/comment/fav/{storyId}/{parentId}/{commentId}")
    Object likeSubComment(@Path("storyId") long storyId, @Path("parentId") long parentId, @Path("commentId") long commentId,
                                              Continuation<? super BaseApiResponse<String>> continuation);

    /** 取消点赞一级评论 */
    @GET("/iotv/api/v1/comment/unFav/{storyId}/{commentId}")
    Object unlikeComment(@Path("storyId") long storyId, @Path("commentId") long commentId,
                         Continuation<? super BaseApiResponse<String>> continuation);

    /** 取消点赞二级评论 */
    @GET("/iotv/api/v1/comment/unFav/{storyId}/{parentId}/{commentId}")
    Object unlikeSubComment(@Path("storyId") long storyId, @Path("parentId") long parentId, @Path("commentId") long commentId,
                                                Continuation<? super BaseApiResponse<String>> continuation);

    /** 删除评论 */
    @POST("/iotv/api/v1/comment/deleteFirstLevelComment")
    Object deleteComment(@Body CommentOperateBody body, Continuation<? super BaseApiResponse<String>> continuation);

    /** 删除子评论 */
    @POST("/iotv/api/v1/comment/deleteSecondLevelComment")
    Object deleteSubComment(@Body SubCommentOperateBody body, Continuation<? super BaseApiResponse<String>> continuation);

    /** 评论故事 */
    @POST("/iotv/api/v1/comment/reply/{id}")
    Object replyStory(@Path("id") long id, @Body ReplyBody body, Continuation<? super BaseApiResponse<String>> continuation);

    /** 回复评论 */
    @POST("/iotv/api/v1/comment/reply/{storyId}/{commentId}")
    Object replyComment(@Path("storyId") long storyId, @Path("commentId") long commentId, @Body ReplyCommentBody body,
                        Continuation<? super BaseApiResponse<String>> continuation);

    /** 回复评论的评论 */
    @POST("/iotv/api/v1/comment/reply/{storyId}/{parentId}/{commentId}")
    Object replySubComment(@Path("storyId") long storyId, @Path("parentId") long parentId, @Path("commentId") long commentId, @Body ReplySubCommentBody body,
                        Continuation<? super BaseApiResponse<String>> continuation);

    /** 分页查询关注列表 */
    @POST("iotv/api/v1/attention/follow")
    Object queryFollows(@Body CommonUsernamePageBody body, Continuation<? super BaseApiResponse<FollowAndFansResponse>> continuation);

    /** 分页查询粉丝列表 */
    @POST("iotv/api/v1/attention/fans")
    Object queryFans(@Body CommonUsernamePageBody body, Continuation<? super BaseApiResponse<FollowAndFansResponse>> continuation);

    /** 关注 */
    @POST("iotv/api/v1/attention/add")
    Object follow(@Body RequestBody body, Continuation<? super BaseApiResponse<String>> continuation);

    /** 取消关注 */
    @POST("iotv/api/v1/attention/cancel")
    Object unfollow(@Body RequestBody body, Continuation<? super BaseApiResponse<String>> continuation);

    /** 举报故事 */
    @GET("/iotv/api/v1/story/res/fragment/report/{id}/{type}")
    Object reportStory(@Path("id") long id, @Path("type") int type, Continuation<? super BaseApiResponse<StoryReportResponse>> continuation);

    /** 举报评论 */
    @GET("/iotv/api/v1/comment/report/{commentId}/{type}")
    Object reportComment(@Path("commentId") long commentId, @Path("type") int type, Continuation<? super BaseApiResponse<String>> continuation);

}
