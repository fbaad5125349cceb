/*
 * A single facade that splits work between two sources: server requests go to PetRemoteSource, and
 * local image and video records go to PetLocalSource. Most methods pass their arguments straight
 * through, while some first wrap loose parameters into a request body such as SquareCommonBody,
 * CommonUsernamePageBody or the comment bodies. The bean-based insert methods convert ImageBean or
 * VideoBean into entities and then reuse the entity methods, so both paths reach the same store.
 * The object holds no state of its own, and every method suspends, so callers need a coroutine.
 */
package com.beltetix.cpp.pet.data

import network2.BaseApiResponse
import app.bean2.ImageBean
import app.bean2.VideoBean
import com.beltetix.common.data.CommonUsernamePageBody
import com.beltetix.common.database.entities.VImage
import com.beltetix.common.database.entities.VVideo
import com.beltetix.cpp.me.data.AttentionReferrerResponse
import com.google.gson.JsonObject

object PetDataRepo {

    /**
     * Forwards the story id unchanged and hands back the remote response without inspecting it.
     */
    suspend fun addViewCount(id: Long): BaseApiResponse<AddViewCountBean> {
        return PetRemoteSource.addViewCount(id)
    }

    suspend fun createStory(body: StoryCreateBody): BaseApiResponse<JsonObject> {
        return PetRemoteSource.createStory(body)
    }

    suspend fun deleteStory(id: Long): BaseApiResponse<String> {
        return PetRemoteSource.deleteStory(id)
    }

    /**
     * Like likeStory, this returns a StoryOperateResponse, while the matching undo call
     * unFavoriteStory returns only a String response.
     */
    suspend fun favoriteStory(id: Long): BaseApiResponse<StoryOperateResponse> {
        return PetRemoteSource.favoriteStory(id)
    }

    /**
     * The time list and language are packed into a SquareCommonBody, the same body shape that
     * queryBannerList sends.
     */
    suspend fun queryActivityList(timeList: List<String>, language: String): BaseApiResponse<List<ActivityBean>> {
        return PetRemoteSource.queryActivityList(SquareCommonBody(timeList, language))
    }

    suspend fun queryAttentionReferrer(): BaseApiResponse<AttentionReferrerResponse> {
        return PetRemoteSource.queryAttentionReferrer()
    }

    /**
     * The attention, location and topic queries all return StoryByTopicResponse, but
     * queryStoryList returns StoryListResponse.
     */
    suspend fun queryAttentionStoryList(body: StoryListBody): BaseApiResponse<StoryByTopicResponse> {
        return PetRemoteSource.queryAttentionStoryList(body)
    }

    suspend fun queryBannerList(timeList: List<String>, language: String): BaseApiResponse<List<BannerBean>> {
        return PetRemoteSource.queryBannerList(SquareCommonBody(timeList, language))
    }

    /**
     * id and pageNum default to null, so a caller can pass only pageSize and username; the four
     * values go into CommonUsernamePageBody in the order id, pageSize, pageNum, username.
     */
    suspend fun queryCreationList(id: Int? = null, pageSize: Int, pageNum: Long? = null, username: String): BaseApiResponse<PublishAndFavoriteResponse> {
        return PetRemoteSource.queryCreationList(CommonUsernamePageBody(id, pageSize, pageNum, username))
    }

    /**
     * Builds its request body in the same way as queryCreationList and returns the same response
     * type; only the remote endpoint differs.
     */
    suspend fun queryFavoriteList(id: Int? = null, pageSize: Int, pageNum: Long? = null, username: String): BaseApiResponse<PublishAndFavoriteResponse> {
        return PetRemoteSource.queryFavoriteList(CommonUsernamePageBody(id, pageSize, pageNum, username))
    }

    suspend fun queryNewsList(): BaseApiResponse<List<NewsBean>> {
        return PetRemoteSource.queryNewsList()
    }

    suspend fun queryStoryById(id: Long): BaseApiResponse<StoryBean> {
        return PetRemoteSource.queryStoryById(id)
    }

    suspend fun queryStoryList(body: StoryListBody): BaseApiResponse<StoryListResponse> {
        return PetRemoteSource.queryStoryList(body)
    }

    suspend fun queryStoryListByLocation(body: StoryListBody): BaseApiResponse<StoryByTopicResponse> {
        return PetRemoteSource.queryStoryListByLocation(body)
    }

    suspend fun queryStoryListByTopic(body: StoryListByTopicBody): BaseApiResponse<StoryByTopicResponse> {
        return PetRemoteSource.queryStoryListByTopic(body)
    }

    /**
     * Only the language is sent, wrapped in a TopicListBody.
     */
    suspend fun queryTopicList(language: String): BaseApiResponse<TopicResponse> {
        return PetRemoteSource.queryTopicList(TopicListBody(language))
    }

    suspend fun queryStoryComment(body: StoryCommentBody): BaseApiResponse<CommentResponse> {
        return PetRemoteSource.queryStoryComment(body)
    }

    suspend fun querySubComment(body: SubCommentBody): BaseApiResponse<CommentResponse> {
        return PetRemoteSource.querySubComment(body)
    }

    /**
     * The story id and the text are wrapped into a ReplyBody in that order.
     */
    suspend fun replyStory(id: Long, content: String): BaseApiResponse<String> {
        return PetRemoteSource.replyStory(ReplyBody(id, content))
    }

    /**
     * Unlike replyStory, this packs both the story id and the comment id with the content, so the
     * reply is tied to one comment within one story.
     */
    suspend fun replyComment(storyId: Long, commentId: Long, content: String): BaseApiResponse<String> {
        return PetRemoteSource.replyComment(ReplyCommentBody(storyId, commentId, content))
    }

    /**
     * storyId, parentId and commentId are passed positionally into ReplySubCommentBody, so swapping two
     * of these Long arguments still compiles.
     */
    suspend fun replySubComment(
        storyId: Long,
        parentId: Long,
        commentId: Long,
        content: String
    ): BaseApiResponse<String> {
        return PetRemoteSource.replySubComment(
            ReplySubCommentBody(storyId, parentId, commentId, content)
        )
    }

    /**
     * CommentOperateBody(storyId, commentId) is the shared body for deleting, liking and unliking
     * a top-level comment.
     */
    suspend fun deleteComment(storyId: Long, commentId: Long): BaseApiResponse<String> {
        return PetRemoteSource.deleteComment(CommentOperateBody(storyId, commentId))
    }

    suspend fun deleteSubComment(
        storyId: Long,
        parentId: Long,
        commentId: Long
    ): BaseApiResponse<String> {
        // SubCommentOperateBody carries storyId, parentId and commentId positionally, as in
        // likeSubComment and unlikeSubComment.
        return PetRemoteSource.deleteSubComment(SubCommentOperateBody(storyId, parentId, commentId))
    }

    suspend fun likeStory(id: Long): BaseApiResponse<StoryOperateResponse> {
        return PetRemoteSource.likeStory(id)
    }

    suspend fun likeComment(storyId: Long, commentId: Long): BaseApiResponse<String> {
        return PetRemoteSource.likeComment(CommentOperateBody(storyId, commentId))
    }

    suspend fun likeSubComment(storyId: Long, parentId: Long, commentId: Long): BaseApiResponse<String> {
        return PetRemoteSource.likeSubComment(SubCommentOperateBody(storyId, parentId, commentId))
    }

    suspend fun unFavoriteStory(id: Long): BaseApiResponse<String> {
        return PetRemoteSource.unFavoriteStory(id)
    }

    suspend fun unlikeStory(id: Long): BaseApiResponse<String> {
        return PetRemoteSource.unlikeStory(id)
    }

    suspend fun unlikeComment(storyId: Long, commentId: Long): BaseApiResponse<String> {
        return PetRemoteSource.unlikeComment(CommentOperateBody(storyId, commentId))
    }

    suspend fun unlikeSubComment(
        storyId: Long,
        parentId: Long,
        commentId: Long
    ): BaseApiResponse<String> {
        return PetRemoteSource.unlikeSubComment(SubCommentOperateBody(storyId, parentId, commentId))
    }

    /**
     * The reason code is forwarded as a raw Int with no range check in this method.
     */
    suspend fun reportStory(id: Long, reason: Int): BaseApiResponse<StoryReportResponse> {
        return PetRemoteSource.reportStory(id, reason)
    }

    suspend fun reportComment(id: Long, reason: Int): BaseApiResponse<String> {
        return PetRemoteSource.reportComment(id, reason)
    }

    /**
     * follow and unfollow identify the target only by username, with no request body.
     */
    suspend fun follow(username: String): BaseApiResponse<String> {
        return PetRemoteSource.follow(username)
    }

    suspend fun queryFollows(username: String, pageNum: Int, pageSize: Int): BaseApiResponse<FollowAndFansResponse> {
        return PetRemoteSource.queryFollows(CommonUsernamePageBody(pageNum, pageSize, null, username))
    }

    suspend fun queryFans(username: String, pageNum: Int, pageSize: Int): BaseApiResponse<FollowAndFansResponse> {
        return PetRemoteSource.queryFans(CommonUsernamePageBody(pageNum, pageSize, null, username))
    }

    suspend fun unfollow(username: String): BaseApiResponse<String> {
        return PetRemoteSource.unfollow(username)
    }

    /**
     * Both the username and the story id are passed through unchanged.
     */
    suspend fun shareCount(username: String, id: Long): BaseApiResponse<String> {
        return PetRemoteSource.shareCount(username, id)
    }

    /**
     * Returns whatever Long the local source's insert yields, with no extra handling here.
     */
    suspend fun insertImage(data: VImage): Long {
        return PetLocalSource.insertImage(data)
    }

    suspend fun insertVideo(data: VVideo): Long {
        return PetLocalSource.insertVideo(data)
    }

    /**
     * The return type is Unit, so returning the delegate's result only ends the call.
     */
    suspend fun insertImages(data: List<VImage>) {
        return PetLocalSource.insertImages(data)
    }

    suspend fun deleteImages(data: List<VImage>) {
        return PetLocalSource.deleteImages(data)
    }

    /**
     * Converts the bean with toVImage and routes it through insertImage, so bean inserts and
     * entity inserts share one code path.
     */
    suspend fun insertImageBean(data: ImageBean): Long {
        return insertImage(data.toVImage())
    }

    /**
     * Each bean is mapped to a VImage before a single batch insert; an empty list is forwarded as
     * an empty list.
     */
    suspend fun insertImageBeans(data: List<ImageBean>) {
        return insertImages(data.map { it.toVImage() })
    }

    suspend fun insertVideos(data: List<VVideo>) {
        return PetLocalSource.insertVideos(data)
    }

    suspend fun deleteVideos(data: List<VVideo>) {
        return PetLocalSource.deleteVideos(data)
    }

    /**
     * Mirrors insertImageBean for video, converting with toVVideo and then delegating to
     * insertVideo.
     */
    suspend fun insertVideoBean(data: VideoBean): Long {
        return insertVideo(data.toVVideo())
    }

    suspend fun insertVideoBeans(data: List<VideoBean>) {
        return insertVideos(data.map { it.toVVideo() })
    }

    suspend fun queryAllImage(): List<VImage> {
        return PetLocalSource.queryAllImage()
    }

    /**
     * The isDeep flag is passed through unchanged; this overload sits beside the no-argument
     * queryAllImage.
     */
    suspend fun queryAllImage(isDeep: Boolean): List<VImage> {
        return PetLocalSource.queryAllImage(isDeep)
    }

    suspend fun queryAllVideo(): List<VVideo> {
        return PetLocalSource.queryAllVideo()
    }

    suspend fun queryAllVideo(isDeep: Boolean): List<VVideo> {
        return PetLocalSource.queryAllVideo(isDeep)
    }

    /**
     * Although the parameter is named uri, it is handed to the name lookup, not to the URI-string
     * lookup in queryImageByUriStr.
     */
    suspend fun queryImageByName(uri: String): VImage? {
        return PetLocalSource.queryImageByName(uri)
    }

    suspend fun queryImageByUriStr(uri: String): VImage? {
        return PetLocalSource.queryImageByUriStr(uri)
    }

    suspend fun queryVideoByName(uri: String): VVideo? {
        return PetLocalSource.queryVideoByName(uri)
    }

    suspend fun queryVideoByUriStr(uri: String): VVideo? {
        return PetLocalSource.queryVideoByUriStr(uri)
    }

    /**
     * Deletes by the URI string; any match rule lives in the local source's DAO.
     */
    suspend fun deleteVideoByUri(uri: String) {
        return PetLocalSource.deleteVideoByUri(uri)
    }

    suspend fun deleteImageByUri(uri: String) {
        return PetLocalSource.deleteImageByUri(uri)
    }

    /**
     * start and end go to the time query in that order; a null-free list comes back, and it may be
     * empty.
     */
    suspend fun queryImageByTime(start: Long, end: Long): List<VImage> {
        return PetLocalSource.queryImageByTime(start, end)
    }

    suspend fun queryVideoByTime(start: Long, end: Long): List<VVideo> {
        return PetLocalSource.queryVideoByTime(start, end)
    }

    /**
     * Existence is decided by name lookups only, so a record stored under a matching URI string
     * but another name counts as absent.
     */
    suspend fun isMediaExist(uriName: String): Boolean {
        // Both lookups always run, even when an image is found.
        val imageExists = queryImageByName(uriName) != null
        val videoExists = queryVideoByName(uriName) != null
        return imageExists || videoExists
    }
}
