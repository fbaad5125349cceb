package com.beltetix.cpp.me.data

/**************
 * @Description: 查看是否有新的回复
 ***************/
data class QueryReplyMeNewMsgBody(
    val username: String,
    val pcode: String
)
