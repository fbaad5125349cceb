/*
 * Carries story, parent and comment ids plus content, all required, with no defaults.
 */
package com.beltetix.cpp.pet.data

data class ReplySubCommentBody(
    val storyId: Long,
    val parentId: Long,
    val commentId: Long,
    val content: String
)
