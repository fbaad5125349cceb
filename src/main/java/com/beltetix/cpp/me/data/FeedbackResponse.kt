/*
 * Wraps the list of feedback entries returned by a feedback query.
 */
package com.beltetix.cpp.me.data

data class FeedbackResponse (
    val data: List<FeedbackBean>
)
