/*
 * Requests pet calendar record details for a time range, sending both bounds in a JSON body.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse
import network2.toRequestBody

import com.beltetix.cpp.me.data.bean.PetRecordDataResponse
import com.google.gson.JsonObject

suspend fun fetchPetCalendarRecordDetailRequest(startTime: Long,endTime: Long): BaseApiResponse<PetRecordDataResponse> =
    MeRemoteSource.api.fetchPetCalendarRecordDetail(JsonObject().apply {
        // Both Long bounds are added as JSON number properties, and toRequestBody then turns the
        // object into the request body.
        addProperty("startTime", startTime)
        addProperty("endTime", endTime)
    }.let(::toRequestBody))
