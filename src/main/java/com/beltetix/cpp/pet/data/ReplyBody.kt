/*
 * Pairs a story id with text content, both required, with no defaults.
 */
package com.beltetix.cpp.pet.data

data class ReplyBody(
    val storyId: Long,
    val content: String
)
