package topic

import app.topic.TopicHeadBean
import com.beltetix.cpp.pet.data.StoryByTopicResponse

/** Builds a topic page's header from the topic fields that come with its story list. */
class TopicHeadDataBuilder {
    fun build(response: StoryByTopicResponse) = TopicHeadBean(
        bgImage = response.coverPath,
        title = response.title,
        content = response.des,
        startTime = response.activityStartTime ?: response.startTime ?: 0L,
        endTime = response.activityEndTime ?: response.endTime ?: 0L,
        contentCount = response.storyCount ?: 0,
        viewCount = response.viewCount ?: 0
    )
}
