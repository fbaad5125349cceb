/*
 * Wraps the id in a one-property JSON object under the key byAttentionId, converts it to a request
 * body, and sends it through the API's unfollow call.
 */
package com.beltetix.cpp.pet.data

import network2.toRequestBody

import com.google.gson.JsonObject

suspend fun unfollow(byAttentionId: String) =
    PetRemoteSource.api.unfollow(
        JsonObject().apply {
            addProperty("byAttentionId", byAttentionId)
        }.toRequestBody()
    )
