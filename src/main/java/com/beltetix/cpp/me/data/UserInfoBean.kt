/*
 * Holds a user's profile as parsed by Gson, with each field defaulting to empty or zero.
 */
package com.beltetix.cpp.me.data

import com.google.gson.annotations.SerializedName

data class UserInfoBean(
    val nickname: String = "",
    val sex: Int = 0,
    val phone: String = "",
    val username: String = "",
    val avatar: String = "",
    @SerializedName("whatsup")
    val whatsUp: String = ""
)
