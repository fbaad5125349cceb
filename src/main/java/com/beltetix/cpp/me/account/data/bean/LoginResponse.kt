/*
 * Maps the login reply. Gson's SerializedName links snake_case and lowercase JSON keys to
 * camelCase fields, while verifyToken and the unannotated fields use their own names as keys.
 */
package com.beltetix.cpp.me.account.data.bean

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("system_time")
    val systemTime:Long,
    @SerializedName("user_id")
    val userId:Long,
    val phone:String,
    val session:String,
    @SerializedName("session_timeout")
    val sessionTimeout:String,
    val username:String,
    @SerializedName("first_time")
    val firstTime:Long,
    val nickname:String,
    @SerializedName("termscode")
    val termsCode:String,
    @SerializedName("termslink")
    val termsLink:String,
    @SerializedName("termstoken")
    val termsToken:String,
    val verifyToken:String
)
