/*
 * Loads one page of a story's comments by cursor and publishes it to the view model. lastId
 * selects the page: zero replaces commentListLiveData, and any other value appends the page to the
 * list already held.
 */
package com.beltetix.cpp.pet.viewmodel

import com.beltetix.cpp.pet.data.PetDataRepo
import com.beltetix.cpp.pet.data.StoryCommentBody
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.queryStoryCommentCoroutine(model: StoryDetailViewModel, storyId: Long, pageSize: Int, lastId: Long) {
    val body = StoryCommentBody(storyId, pageSize, lastId)

    val respData = PetDataRepo.queryStoryComment(body)
    // A missing payload ends the call with nothing posted, so observers keep their previous list.
    val data = respData.errorInfo ?: return
    if (respData.isSuccess && data.data != null) {
        val commentList = data.data!!
        // A zero cursor means the first page, which replaces the list instead of appending
        if (lastId == 0L) {
            model.commentListLiveData.postValue(commentList)
        } else {
            val curList = model.commentListLiveData.value?.toMutableList() ?: mutableListOf()
            curList.addAll(commentList)
            model.commentListLiveData.postValue(curList)
        }
        model.hasMoreLiveData.postValue(commentList.size < pageSize)
    }
}
