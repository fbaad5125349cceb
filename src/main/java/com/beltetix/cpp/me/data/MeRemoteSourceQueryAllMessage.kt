/*
 * Wraps a one-property JSON object into a request body and forwards it to api.queryAllMessage.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse
import network2.toRequestBody

import com.google.gson.JsonObject

internal suspend fun MeRemoteSource.queryAllMessage(): BaseApiResponse<MessageResponse> {
    val json = JsonObject().apply {
        // Constant, not a parameter.
        addProperty("pageSize", 1000)
    }
    return api.queryAllMessage(json.let(::toRequestBody))
}
