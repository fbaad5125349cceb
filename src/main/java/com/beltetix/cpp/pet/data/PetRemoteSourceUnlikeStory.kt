/*
 * Forwards a story id unchanged to the shared API's unlikeStory call and returns its result.
 */
package com.beltetix.cpp.pet.data

suspend fun unlikeStory(id: Long) = PetRemoteSource.api.unlikeStory(id)
