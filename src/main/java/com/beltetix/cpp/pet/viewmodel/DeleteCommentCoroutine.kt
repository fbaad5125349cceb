/*
 * Deletes one comment through PetDataRepo and shows a success or failure message. It then posts
 * the deleted id to deleteCommentLiveData, or null when the call fails.
 */
package com.beltetix.cpp.pet.viewmodel

import app.drawable.StringResIds
import app.protocol.choose
import com.beltetix.cpp.pet.data.PetDataRepo
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.deleteCommentCoroutine(model: StoryDetailViewModel, storyId: Long, commentIdToDelete: Long) {
    val response = PetDataRepo.deleteComment(storyId, commentIdToDelete)
    model.showMessage(choose(response.isSuccess, StringResIds.common_delete_success, StringResIds.common_delete_fail))
    model.deleteCommentLiveData.postValue(choose(response.isSuccess, commentIdToDelete, null))
}
