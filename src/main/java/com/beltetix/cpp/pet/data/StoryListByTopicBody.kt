/*
 * Story list query scoped by a nullable topicId, which Gson serializes under the key id.
 */
package com.beltetix.cpp.pet.data

import com.google.gson.annotations.SerializedName

data class StoryListByTopicBody(
    @SerializedName("id")val topicId: Long?,
    val pageSize: Int = 10,
    val commentCount: Int = 3,
    val type: Int? = null,
    val city: String? = null,
    val startId: Long? = null,
)
