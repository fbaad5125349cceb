/*
 * Passes a topic story query body unchanged to PetRemoteSource.api.
 */
package com.beltetix.cpp.pet.data

import network2.BaseApiResponse

suspend fun queryStoryListByTopic(storyListBody: StoryListByTopicBody): BaseApiResponse<StoryByTopicResponse> =
    PetRemoteSource.api.queryStoryListByTopic(storyListBody)
