/*
 * Likes one reply through PetDataRepo and posts the (commentId, subCommentId) pair to
 * likeSubCommentLiveData, or null on failure, without showing any message.
 */
package com.beltetix.cpp.pet.viewmodel

import app.protocol.choose
import com.beltetix.cpp.pet.data.PetDataRepo
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.likeSubCommentCoroutine(model: StoryDetailViewModel, storyId: Long, commentId: Long, subCommentId: Long) {
    val response = PetDataRepo.likeSubComment(storyId, commentId, subCommentId)
    model.likeSubCommentLiveData.postValue(choose(response.isSuccess, commentId to subCommentId, null))
}
