package com.beltetix.cpp.me.data

/**
 * 视频详情和图片详情
 */
data class CppEventDetail(
    val uuid: String?=null,
    val time: Long?=null,
    val image: String?=null,
    val video: String?=null,
    val videoThumb: String?=null,
)
