package com.beltetix.cpp.me.data

/**
 * 私信回复body
 */
data class PrivateLetterReplyBody(
    val content: String,
    val type: Int = 1
)
