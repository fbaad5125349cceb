package com.beltetix.cpp.me.data

/**
 * 动态详情
 */
data class MediaEventDetail(
    val uuid: String? = null,
    val time: Long? = null,
    val image: String? = null,
    val video: String? = null,
    val videoThumb: String? = null,
    val nickname: String? = null,
    val eventId: Long? = null
)
