/*
 * Hands the PrivateLetterBody unchanged to api.queryPrivateLetter and returns its result.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse

internal suspend fun MeRemoteSource.queryPrivateLetter(body: PrivateLetterBody): BaseApiResponse<PrivateLetterResponse> {
    return api.queryPrivateLetter(body)
}
