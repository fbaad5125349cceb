/*
 * Immutable record of string and integer fields, all non-null and each given a default.
 */
package com.beltetix.cpp.me.data

data class UpdateGuestInfoResponse(
    val phone: String = "",
    val createTime: String = "",
    val role: Int = 0,
    val guestName: String = "",
    val ownerName: String = "",
    val status: Int = 0,
)
