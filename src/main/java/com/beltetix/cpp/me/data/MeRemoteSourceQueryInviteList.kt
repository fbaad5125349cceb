/*
 * Takes no arguments, delegates to api.queryInviteList and returns its response.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse

internal suspend fun MeRemoteSource.queryInviteList(): BaseApiResponse<InviteListResponse> {
    return api.queryInviteList()
}
