package com.beltetix.cpp.pet.data

/**
 * A comment on a story (fragId); subComment holds the loaded replies of a first-level comment.
 */
data class CommentBean(
    val id: Long = 0,
    val fragId: Long = 0,
    val user: User? = null,
    val comment: String? = null,
    val commitDate: Long? = null,
    var favByMe: Boolean? = null,
    var likeNum: Int = 0,
    var replyNum: Int = 0,
    var subComment: List<CommentBean>? = null
) {
    /** The nickname, else the username; empty for a deregistered user. */
    val displayName: String
        get() = user?.nickname?.takeUnless { it.isEmpty() } ?: user?.username.orEmpty()
}
