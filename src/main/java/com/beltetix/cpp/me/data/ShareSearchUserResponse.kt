/*
 * Holds phone, nickname, avatar and email strings, each empty unless given.
 */
package com.beltetix.cpp.me.data

data class ShareSearchUserResponse(
    val phone: String = "",
    val nickname: String = "",
    val avatar: String = "",
    val email: String = ""
)
