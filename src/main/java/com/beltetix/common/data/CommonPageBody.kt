/*
 * Pairs a page number with a page size.
 */
package com.beltetix.common.data

data class CommonPageBody(
    val pageNum: Int,
    val pageSize: Int,
)
