/*
 * Passes the body's storyId, parentId and commentId to the api as three separate arguments, in
 * that order, rather than sending the body itself.
 */
package com.beltetix.cpp.pet.data

suspend fun likeSubComment(subCommentOperateBody: SubCommentOperateBody) =
    PetRemoteSource.api.likeSubComment(
        subCommentOperateBody.storyId,
        subCommentOperateBody.parentId,
        subCommentOperateBody.commentId
    )
