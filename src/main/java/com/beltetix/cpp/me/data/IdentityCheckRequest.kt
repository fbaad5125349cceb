package com.beltetix.cpp.me.data

import network2.BaseApiResponse
import network.toRequestBody

import util.encode

import com.google.gson.JsonObject

suspend fun identityCheckRequest(realName: String, idCard: String): BaseApiResponse<SecrecyResponse> {
    return MeRemoteSource.api.identityCheck(JsonObject().apply {
        // Both values go through encode() before sending, and this key is spelled "realname", not
        // realName.
        addProperty("realname", realName.encode())
        addProperty("idCard", idCard.encode())
    }.toRequestBody())
}
