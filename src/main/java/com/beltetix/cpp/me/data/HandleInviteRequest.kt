package com.beltetix.cpp.me.data

import network2.BaseApiResponse

/**
 * Sends the body as given; the success data comes back as a plain String.
 */
suspend fun handleInviteRequest(handleInviteBody: HandleInviteBody): BaseApiResponse<String> {
    return MeRemoteSource.api.handleInvite(handleInviteBody)
}
