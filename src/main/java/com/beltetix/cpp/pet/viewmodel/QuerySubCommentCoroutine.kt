/*
 * Fetches one page of replies under a comment and merges it into the view model's comment list. A
 * lastReplyId of 0 replaces the replies and any other value appends them. Either way, replyNum is
 * set to the number of replies now held. The list is published with postValue, so this can run off
 * the main thread.
 */
package com.beltetix.cpp.pet.viewmodel

import com.beltetix.cpp.pet.data.CommentResponse
import com.beltetix.cpp.pet.data.PetDataRepo
import com.beltetix.cpp.pet.data.SubCommentBody

suspend fun querySubCommentCoroutine(
    commentId: Long,
    pageSize: Int,
    lastReplyId: Long,
    viewModel: StoryDetailViewModel
) {
    val response = PetDataRepo.querySubComment(
        SubCommentBody(
            commentId = commentId,
            lastReplyId = lastReplyId,
            pageSize = pageSize
        )
    )

    if (response.isSuccess) {
        val result = response.errorInfo as CommentResponse?
        result?.data?.let {
            // Copies the list so a new list instance is posted; the root item is still the same
            // object and is changed in place.
            val cacheList = viewModel.commentListLiveData.value?.toMutableList() ?: mutableListOf()
            // If no entry has this id, index is -1, getOrNull returns null and the copied list is
            // posted unchanged.
            val index = cacheList.indexOfFirst { entry -> entry.id == commentId }
            cacheList.getOrNull(index)?.let { rootItem ->
                if (lastReplyId == 0L) {
                    //首次刷新
                    rootItem.subComment = it
                    rootItem.replyNum = it.size
                    // With pageSize 20, a full page of 20 leaves this false, while 12 replies set
                    // it true.
                    rootItem.subCommentEnd = it.size < pageSize
                    cacheList[index] = rootItem
                } else {
                    //加载更多
                    val subCommentCacheList = rootItem.subComment?.toMutableList() ?: mutableListOf()
                    subCommentCacheList.addAll(it)
                    rootItem.subComment = subCommentCacheList
                    // Counts every reply held, e.g. 20 cached plus 5 new gives 25.
                    rootItem.replyNum = subCommentCacheList.size
                    rootItem.subCommentEnd = it.size < pageSize
                    cacheList[index] = rootItem
                }
            }
            viewModel.commentListLiveData.postValue(cacheList)
        }
    }
}
