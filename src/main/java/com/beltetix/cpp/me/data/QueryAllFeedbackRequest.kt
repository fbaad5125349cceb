/*
 * Queries feedback records with a query body and returns the feedback response.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse

suspend fun queryAllFeedbackRequest(body: FeedbackQueryBody): BaseApiResponse<FeedbackResponse> {
    return MeRemoteSource.api.queryAllFeedback(body)
}
