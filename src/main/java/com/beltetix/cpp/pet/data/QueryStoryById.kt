/*
 * Passes the raw story id straight to queryStoryById, unlike likeStory, which wraps it.
 */
package com.beltetix.cpp.pet.data

suspend fun queryStoryById(id: Long) = PetRemoteSource.api.queryStoryById(id)
