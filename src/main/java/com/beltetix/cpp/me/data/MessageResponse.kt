/*
 * Holds one page of messages with totals and an optional chat summary.
 */
package com.beltetix.cpp.me.data

import com.beltetix.common.database.entities.Message

data class MessageResponse(
    var totalNum: Int,
    var totalPage: Int,
    var data: List<Message>?,
    var chatNum: Int,
    var chat: ChatBean?
)
