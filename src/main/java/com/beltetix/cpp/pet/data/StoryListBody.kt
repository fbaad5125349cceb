/*
 * Story list query defaulting pageSize to 10 and commentCount to 3; other filters start null.
 */
package com.beltetix.cpp.pet.data

data class StoryListBody(
    val pageSize: Int = 10,
    val commentCount: Int = 3,
    val type: Int? = null,
    val city: String? = null,
    val startId: Long? = null,
    val pageNum: Int? = null,
)
