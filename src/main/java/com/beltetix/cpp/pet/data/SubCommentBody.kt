/*
 * Holds a comment id, page size, start id and an optional page number that is null when not given.
 */
package com.beltetix.cpp.pet.data

data class SubCommentBody(
    val commentId: Long,
    val pageSize: Int,
    val startId: Long,
    val pageNum: Int? = null
)
