package app.topic

/** Header of a topic page: background, title, text, the activity's time window and its counts. */
data class TopicHeadBean(
    val bgImage: String?,
    val title: String?,
    val content: String?,
    val startTime: Long,
    val endTime: Long,
    val contentCount: Int,
    val viewCount: Int
)
