/*
 * Paging request for one feedback thread's messages; pageSize defaults to ten, the other fields to
 * null.
 */
package com.beltetix.cpp.me.data

data class FeedbackMsgQueryBody(
    /**
     * 反馈ID
     */
    val feedbackId: Long? = null,

    /**
     * 页码
     */
    val pageNum: Int? = null,

    /**
     * 每页数量（默认10）
     */
    val pageSize: Int = 10,

    /**
     * 起始id
     */
    val startId: Long? = null
)
