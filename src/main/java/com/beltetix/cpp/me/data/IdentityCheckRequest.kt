/*
 * Submits a real name and ID card number to the remote API for an identity check.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse
import network2.toRequestBody

import app.protocol.StringUtils

import com.google.gson.JsonObject

suspend fun identityCheckRequest(realName: String, idCard: String): BaseApiResponse<SecrecyResponse> {
    return MeRemoteSource.api.identityCheck(JsonObject().apply {
        // Each value goes through StringUtils.encode first, so the body carries the encoded form
        // rather than the raw text; the key here is lowercase "realname".
        addProperty("realname", StringUtils.encode(realName))
        addProperty("idCard", StringUtils.encode(idCard))
    }.let(::toRequestBody))
}
