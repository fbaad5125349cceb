/*
 * Returns the bare JsonArray from api.queryFeedbackTypeData, with no BaseApiResponse wrapper
 * around it.
 */
package com.beltetix.cpp.me.data

import com.google.gson.JsonArray

internal suspend fun MeRemoteSource.queryFeedbackTypeData(): JsonArray {
    return api.queryFeedbackTypeData()
}
