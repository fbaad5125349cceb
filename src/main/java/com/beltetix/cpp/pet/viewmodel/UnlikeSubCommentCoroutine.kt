/*
 * Removes a like from one reply through PetDataRepo and posts the (commentId, subCommentId) pair
 * to unlikeSubCommentLiveData, or null on failure.
 */
package com.beltetix.cpp.pet.viewmodel

import app.protocol.choose
import com.beltetix.cpp.pet.data.PetDataRepo
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.unlikeSubCommentCoroutine(model: StoryDetailViewModel, storyId: Long, commentId: Long, subCommentId: Long) {
    val response = PetDataRepo.unlikeSubComment(storyId, commentId, subCommentId)
    model.unlikeSubCommentLiveData.postValue(choose(response.isSuccess, commentId to subCommentId, null))
}
