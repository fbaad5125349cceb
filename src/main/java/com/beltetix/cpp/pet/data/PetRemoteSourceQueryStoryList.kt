/*
 * Passes the story list query body unchanged to PetRemoteSource.api.
 */
package com.beltetix.cpp.pet.data

import network2.BaseApiResponse

suspend fun queryStoryList(storyListBody: StoryListBody): BaseApiResponse<StoryListResponse> =
    PetRemoteSource.api.queryStoryList(storyListBody)
