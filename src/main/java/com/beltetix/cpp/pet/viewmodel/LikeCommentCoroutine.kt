/*
 * Likes one comment through PetDataRepo and posts its id to likeCommentLiveData, or null on
 * failure, without showing any message.
 */
package com.beltetix.cpp.pet.viewmodel

import app.protocol.choose
import com.beltetix.cpp.pet.data.PetDataRepo
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.likeCommentCoroutine(model: StoryDetailViewModel, storyId: Long, commentIdToLike: Long) {
    val response = PetDataRepo.likeComment(storyId, commentIdToLike)
    model.likeCommentLiveData.postValue(choose(response.isSuccess, commentIdToLike, null))
}
