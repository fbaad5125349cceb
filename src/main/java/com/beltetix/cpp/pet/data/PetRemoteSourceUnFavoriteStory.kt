/*
 * Forwards a story id to the shared remote API's unFavoriteStory call and returns its result.
 */
package com.beltetix.cpp.pet.data

suspend fun unFavoriteStory(id: Long) = PetRemoteSource.api.unFavoriteStory(id)
