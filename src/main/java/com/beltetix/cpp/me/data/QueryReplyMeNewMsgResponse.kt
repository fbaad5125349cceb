package com.beltetix.cpp.me.data

import com.google.gson.JsonObject

/**************
 * @Description: 查看是否有新的回复
 ***************/
data class QueryReplyMeNewMsgResponse(
    val id: Long? = null,
    val msg: String? = null,
    val feedbackId: Long? = null,
    val commitDate: Long? = null,
    val unread: Boolean? = null,
    val user: JsonObject? = null,
    val replyToUser: JsonObject? = null
)
