/*
 * Puts the username into a JSON object under byAttentionId, converts it with toRequestBody and
 * forwards it to api.queryAlreadyFollow.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse
import network2.toRequestBody

import com.google.gson.JsonObject

internal suspend fun MeRemoteSource.queryAlreadyFollow(username: String): BaseApiResponse<AlreadyFollowResponse> {
    val json = JsonObject().apply {
        addProperty("byAttentionId", username)
    }
    return api.queryAlreadyFollow(json.let(::toRequestBody))
}
