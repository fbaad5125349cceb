/*
 * Paging parameters for a story's comments; pageNum is optional and defaults to null.
 */
package com.beltetix.cpp.pet.data

data class StoryCommentBody(
    val storyId:Long,
    val pageSize:Int,
    val startId:Long,
    val pageNum: Int? = null,)
