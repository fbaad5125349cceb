/*
 * Delegates to api.queryNewInvite with no arguments and returns its response.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse

internal suspend fun MeRemoteSource.queryNewInvite(): BaseApiResponse<NewInviteResponse> {
    return api.queryNewInvite()
}
