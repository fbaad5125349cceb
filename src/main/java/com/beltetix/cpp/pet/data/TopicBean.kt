/*
 * Describes a topic with an inclusive activity time window, and decides from the server clock
 * whether the topic can be joined or shown on edit.
 */
package com.beltetix.cpp.pet.data

import app.util.TimeUtils

data class TopicBean(
    val id: Long,
    val weight: Long,
    val des: String,
    val title: String,
    val coverPath: String,
    val thumbCoverPath: String,
    val activityStartTime: Long,
    val activityEndTime: Long,
    val storyCount: Long,
    val viewCount: Long,
    val supportedStory: Boolean
) {
    private fun isReport() = id == 1L
    fun canJoin(): Boolean {
        val currentTime = TimeUtils.getServerTimeMillis()
        // Both bounds are inclusive, so a server time equal to activityEndTime still counts as
        // joinable.
        return (currentTime <= activityEndTime && activityStartTime <= currentTime)
    }

    fun isSameCity() = id == 2L
    /**
     * Excludes ids 1 and 2 and requires the activity window to be open at call time.
     */
    fun canShowOnEdit(): Boolean {
        return !isSameCity() && !isReport() && canJoin()
    }
}
