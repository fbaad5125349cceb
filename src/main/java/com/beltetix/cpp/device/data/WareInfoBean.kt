/*
 * Holds the fields of one ware record: code, description, name, id and status.
 */
package com.beltetix.cpp.device.data

data class WareInfoBean(
    val code: String,
    val des: String,
    val name: String,
    val id: Long,
    val status: Int
)
