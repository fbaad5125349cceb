/*
 * Reports a comment for the given reason code and shows one of two tips, chosen by choose on the
 * response's isSuccess.
 */
package com.beltetix.cpp.pet.viewmodel

import app.protocol.choose
import app.res.StringIds
import com.beltetix.cpp.pet.data.PetDataRepo

suspend fun reportCommentCoroutine(
    commentId: Long,
    reason: Int,
    viewModel: StoryDetailViewModel
) {
    val response = PetDataRepo.reportComment(commentId, reason)
    viewModel.showTips(
        response.isSuccess.choose(
            StringIds.tips_reported_successfully,
            StringIds.tips_reporting_failed
        )
    )
}
