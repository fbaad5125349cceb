/*
 * Forwards the caller's StoryListBody unchanged to the api's queryAttentionStoryList call.
 */
package com.beltetix.cpp.pet.data

suspend fun queryAttentionStoryList(storyListBody: StoryListBody) =
    PetRemoteSource.api.queryAttentionStoryList(storyListBody)
