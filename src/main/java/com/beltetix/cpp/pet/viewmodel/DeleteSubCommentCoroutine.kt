/*
 * Deletes one reply under a comment through PetDataRepo and shows a success or failure message. It
 * then posts the (commentId, subCommentId) pair to deleteSubCommentLiveData, or null on failure.
 */
package com.beltetix.cpp.pet.viewmodel

import app.drawable.StringResIds
import app.protocol.choose
import com.beltetix.cpp.pet.data.PetDataRepo
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.deleteSubCommentCoroutine(model: StoryDetailViewModel, storyId: Long, commentId: Long, subCommentId: Long) {
    val response = PetDataRepo.deleteSubComment(storyId, commentId, subCommentId)
    model.showMessage(choose(response.isSuccess, StringResIds.common_delete_success, StringResIds.common_delete_fail))
    model.deleteSubCommentLiveData.postValue(choose(response.isSuccess, commentId to subCommentId, null))
}
