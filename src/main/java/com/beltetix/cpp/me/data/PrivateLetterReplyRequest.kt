/*
 * Sends a private letter reply body to the remote API and returns a string result.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse

suspend fun privateLetterReplyRequest(body: PrivateLetterReplyBody): BaseApiResponse<String> {
    return MeRemoteSource.api.privateLetterReply(body)
}
