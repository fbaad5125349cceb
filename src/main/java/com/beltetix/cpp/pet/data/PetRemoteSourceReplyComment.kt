/*
 * Replies to a comment, passing storyId and commentId separately alongside the whole body.
 */
package com.beltetix.cpp.pet.data

import network2.BaseApiResponse

suspend fun replyComment(replyCommentBody: ReplyCommentBody): BaseApiResponse<String> =
    PetRemoteSource.api.replyComment(replyCommentBody.storyId, replyCommentBody.commentId, replyCommentBody)
