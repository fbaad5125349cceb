/*
 * Pairs a message with its sender, feedback id and time, all required.
 */
package com.beltetix.cpp.me.data

data class FeedbackMsgBody(
    val username: String,
    val msg: String,
    val feedbackId: Long,
    val commitDate: Long
)
