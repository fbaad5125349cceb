/*
 * Forwards a feedback message body to the remote API and returns its JSON-object response as is.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse

import com.google.gson.JsonObject

suspend fun feedbackMsgRequest(body: FeedbackMsgBody): BaseApiResponse<JsonObject> {
    return MeRemoteSource.api.feedbackMsg(body)
}
