/*
 * Takes the story, parent and comment ids from the body and passes them, in that order, to the
 * API's unlikeSubComment.
 */
package com.beltetix.cpp.pet.data

suspend fun unlikeSubComment(subCommentOperateBody: SubCommentOperateBody) =
    PetRemoteSource.api.unlikeSubComment(
        subCommentOperateBody.storyId,
        subCommentOperateBody.parentId,
        subCommentOperateBody.commentId
    )
