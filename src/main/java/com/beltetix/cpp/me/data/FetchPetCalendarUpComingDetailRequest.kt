/*
 * Fetches upcoming pet reminder details between two timestamps, sent as a JSON body.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse
import network2.toRequestBody

import com.beltetix.cpp.me.data.bean.PetRemindResponse
import com.google.gson.JsonObject

suspend fun fetchPetCalendarUpComingDetailRequest(startTime: Long,endTime: Long): BaseApiResponse<PetRemindResponse> =
    MeRemoteSource.api.fetchPetCalendarUpComingDetail(JsonObject().apply {
        // Bounds are sent exactly as given, with no ordering or range check on this side.
        addProperty("startTime", startTime)
        addProperty("endTime", endTime)
    }.let(::toRequestBody))
