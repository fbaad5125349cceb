/*
 * Marks one pet reminder complete by id and returns the reminder bean.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse
import network2.toRequestBody

import com.beltetix.cpp.me.data.bean.PetRemindBean
import com.google.gson.JsonObject

suspend fun markCompleteRemindRequest(id: Long): BaseApiResponse<PetRemindBean> =
    MeRemoteSource.api.markCompleteRemind(JsonObject().apply { addProperty("id", id) }.let(::toRequestBody))
