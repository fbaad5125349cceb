package com.beltetix.cpp.pet.data

/** Names one first-level comment of a story, for like, unlike and delete. */
data class CommentOperateBody(val storyId: Long, val commentId: Long)
