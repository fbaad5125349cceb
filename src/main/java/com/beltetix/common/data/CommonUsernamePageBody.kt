/*
 * Paging request filtered by username; startId is the previous page's last id.
 */
package com.beltetix.common.data

data class CommonUsernamePageBody(
    val pageNum: Int?,
    val pageSize: Int,
    val startId: Long?,//上一页最后一条数据的id
    val username: String
)
