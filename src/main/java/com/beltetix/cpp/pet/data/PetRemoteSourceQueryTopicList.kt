/*
 * Passes the topic list query body unchanged to PetRemoteSource.api.
 */
package com.beltetix.cpp.pet.data

import network2.BaseApiResponse

suspend fun queryTopicList(topicListBody: TopicListBody): BaseApiResponse<TopicResponse> =
    PetRemoteSource.api.queryTopicList(topicListBody)
