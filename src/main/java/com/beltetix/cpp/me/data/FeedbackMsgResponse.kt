package com.beltetix.cpp.me.data

/**
 * 反馈聊天信息返回类
 */
data class FeedbackMsgResponse (
    val data: List<FeedbackChatBean>
)
