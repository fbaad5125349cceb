/*
 * Fetches one Message by its Long id by delegating to api.queryMessage.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse

import com.beltetix.common.database.entities.Message

internal suspend fun MeRemoteSource.queryMessage(msgId: Long): BaseApiResponse<Message> {
    return api.queryMessage(msgId)
}
