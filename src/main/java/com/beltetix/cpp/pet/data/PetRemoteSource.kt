/*
 * Each function here is a suspend function that makes exactly one call on a PetApi Retrofit
 * service inside executeResponse and returns whatever that helper yields. Arguments reach the API
 * in one of three ways: a request body passed through whole, ids pulled out of a body as separate
 * arguments (sometimes with the body also sent), or a small body built on the spot from plain
 * parameters. The only shared state is the single api instance. No call order is required between
 * functions.
 */
package com.beltetix.cpp.pet.data

import network2.RetrofitClient
import network2.executeResponse
import network2.toRequestBody

import com.beltetix.common.data.CommonUsernamePageBody
import com.google.gson.JsonObject

object PetRemoteSource {
    /**
     * A Kotlin object initializes on first access, so the Retrofit service is created once and
     * every function below reuses it.
     */
    val api = RetrofitClient.createService(PetApi::class.java)

    suspend fun addViewCount(id: Long) = executeResponse { api.addViewCount(id) }

    suspend fun createStory(body: StoryCreateBody) = executeResponse { api.createStory(body) }

    suspend fun deleteComment(body: CommentOperateBody) = executeResponse { api.deleteComment(body) }

    suspend fun deleteStory(id: Long) = executeResponse { api.deleteStory(id) }

    suspend fun deleteSubComment(body: SubCommentOperateBody) = executeResponse { api.deleteSubComment(body) }

    /**
     * The id is wrapped in a StoryOperateBody here (as in likeStory), while unFavoriteStory passes
     * the bare id.
     */
    suspend fun favoriteStory(id: Long) = executeResponse { api.favoriteStory(StoryOperateBody(id)) }

    /**
     * The request body is a JSON object with a single byAttentionId property, converted by
     * toRequestBody; unfollow builds the same shape in one expression.
     */
    suspend fun follow(byAttentionId: String) =
        executeResponse {
            val jsonObject = JsonObject()
            jsonObject.addProperty("byAttentionId", byAttentionId)
            api.follow(jsonObject.toRequestBody())
        }

    /**
     * Only storyId and commentId reach the API, as separate path arguments (as in unlikeComment).
     */
    suspend fun likeComment(body: CommentOperateBody) = executeResponse { api.likeComment(body.storyId, body.commentId) }

    suspend fun likeStory(id: Long) = executeResponse { api.likeStory(StoryOperateBody(id)) }

    /**
     * Three ids are passed in the order storyId, parentId, commentId, and the body object itself
     * is not sent; unlikeSubComment uses the same order.
     */
    suspend fun likeSubComment(body: SubCommentOperateBody) =
        executeResponse { api.likeSubComment(body.storyId, body.parentId, body.commentId) }

    suspend fun queryActivityList(body: SquareCommonBody) = executeResponse { api.queryActivityList(body) }

    /**
     * There are no parameters, so the request carries a TopicListBody with its default values.
     */
    suspend fun queryAttentionReferrer() = executeResponse { api.queryAttentionReferrer(TopicListBody()) }

    suspend fun queryAttentionStoryList(body: StoryListBody) = executeResponse { api.queryAttentionStoryList(body) }

    suspend fun queryBannerList(body: SquareCommonBody) = executeResponse { api.queryBannerList(body) }

    suspend fun queryCreationList(body: CommonUsernamePageBody) = executeResponse { api.queryCreationList(body) }

    suspend fun queryFans(body: CommonUsernamePageBody) = executeResponse { api.queryFans(body) }

    suspend fun queryFavoriteList(body: CommonUsernamePageBody) = executeResponse { api.queryFavoriteList(body) }

    suspend fun queryFollows(body: CommonUsernamePageBody) = executeResponse { api.queryFollows(body) }

    suspend fun queryNewsList() = executeResponse { api.queryNewsList() }

    suspend fun queryStoryById(id: Long) = executeResponse { api.queryStoryById(id) }

    /**
     * The storyId is sent twice, once as its own argument and once inside the whole body.
     */
    suspend fun queryStoryComment(body: StoryCommentBody) = executeResponse { api.queryStoryComment(body.storyId, body) }

    suspend fun queryStoryList(body: StoryListBody) = executeResponse { api.queryStoryList(body) }

    suspend fun queryStoryListByLocation(body: StoryListBody) = executeResponse { api.queryStoryListByLocation(body) }

    suspend fun queryStoryListByTopic(body: StoryListByTopicBody) = executeResponse { api.queryStoryListByTopic(body) }

    /**
     * The commentId is split out as its own argument, and the full SubCommentBody is still passed
     * alongside it.
     */
    suspend fun querySubComment(body: SubCommentBody) = executeResponse { api.querySubComment(body.commentId, body) }

    suspend fun queryTopicList(body: TopicListBody) = executeResponse { api.queryTopicList(body) }

    suspend fun replyComment(body: ReplyCommentBody) = executeResponse { api.replyComment(body.storyId, body.commentId, body) }

    suspend fun replyStory(body: ReplyBody) = executeResponse { api.replyStory(body.storyId, body) }

    /**
     * Three ids precede the full body in the order storyId, parentId, commentId, following the
     * sub-comment pattern of likeSubComment.
     */
    suspend fun replySubComment(body: ReplySubCommentBody) = executeResponse { api.replySubComment(body.storyId, body.parentId, body.commentId, body) }

    /**
     * Both the id and the integer report type are passed through unchanged; reportStory has the
     * same shape.
     */
    suspend fun reportComment(id: Long, type: Int) = executeResponse { api.reportComment(id, type) }

    suspend fun reportStory(id: Long, type: Int) = executeResponse { api.reportStory(id, type) }

    /**
     * A ShareCountBody is built from the two plain parameters, so callers never construct it
     * themselves.
     */
    suspend fun shareCount(username: String, storyId: Long) = executeResponse { api.shareCount(ShareCountBody(username, storyId)) }

    suspend fun unFavoriteStory(id: Long) = executeResponse { api.unFavoriteStory(id) }

    suspend fun unfollow(byAttentionId: String) = executeResponse {
        api.unfollow(JsonObject().apply { addProperty("byAttentionId", byAttentionId) }.toRequestBody())
    }

    suspend fun unlikeComment(body: CommentOperateBody) = executeResponse { api.unlikeComment(body.storyId, body.commentId) }

    /**
     * The bare id is passed here, while likeStory wraps it in a StoryOperateBody.
     */
    suspend fun unlikeStory(id: Long) = executeResponse { api.unlikeStory(id) }

    suspend fun unlikeSubComment(body: SubCommentOperateBody) = executeResponse { api.unlikeSubComment(body.storyId, body.parentId, body.commentId) }
}
