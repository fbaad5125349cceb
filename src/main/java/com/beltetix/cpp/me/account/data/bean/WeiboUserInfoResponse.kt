/*
 * Holds a user profile reply with every field a nullable string.
 */
package com.beltetix.cpp.me.account.data.bean

data class WeiboUserInfoResponse(
    val id : String?,
    val avatar_large : String?,
    val location : String?,
    val description : String?,
    val screen_name : String?,
    val gender : String?
)
