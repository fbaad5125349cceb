/*
 * Holds a user profile reply as nullable strings, sex included, plus errcode and errmsg fields.
 */
package com.beltetix.cpp.me.account.data.bean

data class WeCharUserInfoResponse(
    val openid : String?,
    val nickname : String?,
    val sex : String?,
    val province : String?,
    val city : String?,
    val country : String?,
    val headimgurl : String?,
    val unionid : String?,
    val errcode : String?,
    val errmsg : String?,
)
