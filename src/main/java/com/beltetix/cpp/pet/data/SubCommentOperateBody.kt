/*
 * Groups a story id, a parent id and a comment id as one immutable value.
 */
package com.beltetix.cpp.pet.data

data class SubCommentOperateBody(val storyId:Long, val parentId:Long, val commentId:Long)
