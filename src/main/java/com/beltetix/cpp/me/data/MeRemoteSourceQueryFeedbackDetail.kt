/*
 * Passes the feedback id straight to api.queryFeedbackDetail and returns its response unchanged.
 */
package com.beltetix.cpp.me.data

import network2.BaseApiResponse

internal suspend fun MeRemoteSource.queryFeedbackDetail(feedbackId: String): BaseApiResponse<FeedbackBean> {
    return api.queryFeedbackDetail(feedbackId)
}
