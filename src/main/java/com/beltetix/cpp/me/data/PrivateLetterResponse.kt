/*
 * Wraps one page of private letters with total count and page count.
 */
package com.beltetix.cpp.me.data

data class PrivateLetterResponse(
    val data: List<PrivateLetterBean>,
    var totalNum: Int,
    var totalPage: Int,
)
