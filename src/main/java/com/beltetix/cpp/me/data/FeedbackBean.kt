/*
 * Holds one feedback entry; id, hasNewMsg, isNew, weight and type have no defaults, so each
 * construction must supply them.
 */
package com.beltetix.cpp.me.data

data class FeedbackBean(
    val id: Long,
    val hasNewMsg: Boolean,
    val isNew: Boolean,
    val des: String? = null,
    val createTime: Long = 0,
    val weight: Int,
    val msgCount: Int = 0,
    val type: Int,
    val faqLink: String? = null,
    val status: String? = null,
    val logName: String? = null,
    val username: String? = null
)
