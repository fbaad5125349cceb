/*
 * Carries a paged device event query for one uuid, with an optional time range and type that
 * default to null.
 */
package com.beltetix.cpp.device.data

data class QueryDevEventBody(
    val uuid: String,
    val pageNum: Int,
    val pageSize: Int,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val type: Int? = null
)
