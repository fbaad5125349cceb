/*
 * Queries sub-comments through PetRemoteSource.api, passing commentId both separately and inside
 * the body.
 */
package com.beltetix.cpp.pet.data

import network2.BaseApiResponse

suspend fun querySubComment(subCommentBody: SubCommentBody): BaseApiResponse<CommentResponse> =
    PetRemoteSource.api.querySubComment(subCommentBody.commentId, subCommentBody)
