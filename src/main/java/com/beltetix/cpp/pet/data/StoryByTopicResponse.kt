/*
 * Carries a list of stories together with header fields such as cover, title, description, start
 * and end times, and view and story counts; every field except data defaults to null.
 */
package com.beltetix.cpp.pet.data

data class StoryByTopicResponse(
    val data: List<StoryBean>?,
    val coverPath: String? = null,
    val thumbCoverPath: String? = null,
    val supportedStory: Boolean? = null,
    val activityStartTime: Long? = null,
    val activityEndTime: Long? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val title: String? = null,
    val des: String? = null,
    val viewCount: Int? = null,
    val storyCount: Int? = null,
    val status: Int? = null
)
