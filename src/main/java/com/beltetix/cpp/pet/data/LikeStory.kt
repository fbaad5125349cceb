/*
 * Wraps the story id in a StoryOperateBody and sends it through PetRemoteSource.api.likeStory.
 */
package com.beltetix.cpp.pet.data

suspend fun likeStory(id: Long) = PetRemoteSource.api.likeStory(StoryOperateBody(id))
