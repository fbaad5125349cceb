package com.beltetix.cpp.me.data

/**
 * Constructing without an argument gives id 0, never null.
 */
data class RemoveShareBody(
    val id: Long = 0 // 当前分享用户的 id
)
