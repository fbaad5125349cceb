/*
 * Adds a comment id to a story id and content; all three are required.
 */
package com.beltetix.cpp.pet.data

data class ReplyCommentBody(
    val storyId: Long,
    val commentId: Long,
    val content: String
)
