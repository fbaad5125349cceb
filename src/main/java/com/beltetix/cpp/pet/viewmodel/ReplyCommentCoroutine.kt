/*
 * Sends a reply to a comment, shows a tip chosen from the response's error code, then posts to
 * replyCommentLiveData.
 */
package com.beltetix.cpp.pet.viewmodel

import app.protocol.choose
import app.drawable.StringResIds
import app.res.StringIds
import com.beltetix.cpp.pet.data.PetDataRepo

suspend fun replyCommentCoroutine(
    storyId: Long,
    commentId: Long,
    replyMessage: String,
    viewModel: StoryDetailViewModel
) {
    val response = PetDataRepo.replyComment(
        storyId,
        commentId,
        replyMessage
    )
    // Code 0 gives the success tip and codes 629139 and 65586 each get their own tip. Every other
    // code shows the generic failure tip.
    when (response.errorCode) {
        0 -> {
            viewModel.showTips(StringIds.tips_reply_succeeded)
        }
        629139 -> {
            viewModel.showTips(StringResIds.common_sensitive_word_publish_tips)
        }
        65586 -> {
            viewModel.showTips(StringResIds.common_banned_words_modify_tips)
        }
        else -> {
            viewModel.showTips(StringIds.tips_reply_fail)
        }
    }
    // Posts only after the tip is shown; the value comes from choose on isSuccess with commentId
    // and null.
    viewModel.replyCommentLiveData.postValue(response.isSuccess.choose(commentId, null))
}
