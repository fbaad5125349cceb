/*
 * Replies to a sub-comment, passing storyId, parentId and commentId separately, in that order,
 * alongside the whole body.
 */
package com.beltetix.cpp.pet.data

import network2.BaseApiResponse

suspend fun replySubComment(replySubCommentBody: ReplySubCommentBody): BaseApiResponse<String> =
    PetRemoteSource.api.replySubComment(
        replySubCommentBody.storyId,
        replySubCommentBody.parentId,
        replySubCommentBody.commentId,
        replySubCommentBody
    )
