/*
 * Fetches pet calendar data for a time range, returned as a map keyed by string.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse
import network2.toRequestBody

import com.beltetix.cpp.me.data.bean.PetCalendarResponse
import com.google.gson.JsonObject

suspend fun fetchPetCalendarRequest(
    startTime: Long,
    endTime: Long
): BaseApiResponse<Map<String, PetCalendarResponse>> {
    // Builds the same startTime/endTime JSON body as the record-detail and upcoming-detail
    // requests, then converts it with toRequestBody.
    return MeRemoteSource.api.fetchPetCalendar(JsonObject().apply {
        addProperty("startTime", startTime)
        addProperty("endTime", endTime)
    }.let(::toRequestBody))
}
