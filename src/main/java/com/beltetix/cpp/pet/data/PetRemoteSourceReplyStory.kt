/*
 * Replies to a story, passing storyId separately alongside the whole body.
 */
package com.beltetix.cpp.pet.data

import network2.BaseApiResponse

suspend fun replyStory(replyBody: ReplyBody): BaseApiResponse<String> =
    PetRemoteSource.api.replyStory(replyBody.storyId, replyBody)
