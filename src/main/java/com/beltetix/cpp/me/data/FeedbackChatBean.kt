package com.beltetix.cpp.me.data

import com.chad.library.adapter.base.entity.MultiItemEntity

class FeedbackChatBean : MultiItemEntity {
    /**
     * id, feedbackId and unread can be read anywhere but changed only inside this class.
     */
    var id: Long = 0
        private set
    var feedbackId: Long = 0
        private set
    var unread = false
        private set
    var msg: String = ""
    var commitDate: Long = 0
    val username: String = ""
    val replyToUsername: String = ""

    // 1 for own messages (no reply target or replying to self), 0 otherwise
    override val itemType: Int
        get() = if (replyToUsername == username || replyToUsername.isEmpty()) 1 else 0
}
