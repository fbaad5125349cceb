package com.beltetix.cpp.me.data

import network2.BaseApiResponse
import network2.toRequestBody

import com.beltetix.cpp.me.data.bean.EventItemResponse

/**
 * No caller input reaches this request, because nothing is passed to toRequestBody.
 */
internal suspend fun MeRemoteSource.queryEventItem(): BaseApiResponse<EventItemResponse> {
    // Request body built from the helper's default content
    return api.queryEventItem(toRequestBody())
}
