/*
 * Unpacks the story and comment ids from the body and passes them as separate arguments to the
 * API's unlikeComment.
 */
package com.beltetix.cpp.pet.data

suspend fun unlikeComment(commentOperateBody: CommentOperateBody) =
    PetRemoteSource.api.unlikeComment(
        commentOperateBody.storyId,
        commentOperateBody.commentId
    )
