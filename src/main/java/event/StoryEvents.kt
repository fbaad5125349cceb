package event

import com.beltetix.cpp.pet.data.StoryBean

/** Posted on "replace_story" when a story has changed, so the lists show the new copy. */
data class StoryReplacedEvent(val story: StoryBean, val deleted: Boolean = false)

/** Posted on "delete_story" when a story has been deleted, so the lists drop it. */
data class StoryDeletedEvent(val id: Long)

/** Posted sticky on "story_bean" with the story whose video plays full screen. */
data class StoryChangedEvent(val story: StoryBean)
