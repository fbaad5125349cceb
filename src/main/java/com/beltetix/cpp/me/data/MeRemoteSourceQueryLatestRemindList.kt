/*
 * Calls api.queryLatestRemindList with no arguments; its response type, PetRemindResponse, is the
 * same one queryRemindList returns.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse

import com.beltetix.cpp.me.data.bean.PetRemindResponse

internal suspend fun MeRemoteSource.queryLatestRemindList(): BaseApiResponse<PetRemindResponse> {
    return api.queryLatestRemindList()
}
