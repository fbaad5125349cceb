/*
 * Forwards the query body as-is to api.queryFeedbackMsg and returns its result.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse

internal suspend fun MeRemoteSource.queryFeedbackMsg(body: FeedbackMsgQueryBody): BaseApiResponse<FeedbackMsgResponse> {
    return api.queryFeedbackMsg(body)
}
