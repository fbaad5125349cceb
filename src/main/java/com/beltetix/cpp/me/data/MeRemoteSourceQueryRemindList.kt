/*
 * Unlike queryLatestRemindList, takes a prebuilt OkHttp RequestBody from the caller and passes it
 * to api.queryRemindList.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse

import com.beltetix.cpp.me.data.bean.PetRemindResponse

import okhttp3.RequestBody

internal suspend fun MeRemoteSource.queryRemindList(body: RequestBody): BaseApiResponse<PetRemindResponse> {
    return api.queryRemindList(body)
}
