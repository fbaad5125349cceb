/*
 * Queries story comments through PetRemoteSource.api, passing storyId both separately and inside
 * the body.
 */
package com.beltetix.cpp.pet.data

import network2.BaseApiResponse

suspend fun queryStoryComment(storyCommentBody: StoryCommentBody): BaseApiResponse<CommentResponse> =
    PetRemoteSource.api.queryStoryComment(storyCommentBody.storyId, storyCommentBody)
