/*
 * Keeps a mutable topic id, name and support flag, which import fills from a TopicBean.
 */
package com.beltetix.cpp.pet.data

data class TopicSimpleBean(
    var topicId: Long = 0,
    var topicName: String = "",
    var supportedStory: Boolean = false
) {
    /**
     * Overwrites this instance and returns it for chaining; supportedStory takes canJoin() at call
     * time, not the bean's own supportedStory field.
     */
    fun import(topicBean: TopicBean): TopicSimpleBean {
        topicId = topicBean.id
        topicName = topicBean.title
        supportedStory = topicBean.canJoin()
        return this
    }
}
