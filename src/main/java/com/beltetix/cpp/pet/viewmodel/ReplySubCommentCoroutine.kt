/*
 * Sends a reply to a sub-comment and posts to replySubCommentLiveData before any tip is shown. A
 * tip follows only for error codes the when covers.
 */
package com.beltetix.cpp.pet.viewmodel

import app.protocol.choose
import app.drawable.StringResIds
import app.res.StringIds
import com.beltetix.cpp.pet.data.PetDataRepo

suspend fun replySubCommentCoroutine(
    storyId: Long,
    commentId: Long,
    replyId: Long,
    replyMessage: String,
    viewModel: StoryDetailViewModel
) {
    val response = PetDataRepo.replySubComment(
        storyId, commentId, replyId, replyMessage
    )
    // The value comes from choose on isSuccess with commentId and null, as in the top-level reply.
    viewModel.replySubCommentLiveData.postValue(response.isSuccess.choose(commentId, null))
    // There is no else branch, so an error code other than 0, 629139, 65586, -1 or 196615 shows no
    // tip at all.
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
        -1 -> {
            viewModel.showTips(StringIds.tips_story_no_exit)
        }
        196615 -> {
            viewModel.showTips(StringIds.tips_common_no_exit)
        }
    }
}
