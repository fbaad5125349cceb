/*
 * Queries stories by location through PetRemoteSource.api, reusing the by-topic response type.
 */
package com.beltetix.cpp.pet.data

import network2.BaseApiResponse

suspend fun queryStoryListByLocation(storyListBody: StoryListBody): BaseApiResponse<StoryByTopicResponse> =
    PetRemoteSource.api.queryStoryListByLocation(storyListBody)
