/*
 * Takes no input and sends a new TopicListBody() to the api's queryAttentionReferrer call.
 */
package com.beltetix.cpp.pet.data

suspend fun queryAttentionReferrer() = PetRemoteSource.api.queryAttentionReferrer(TopicListBody())
