/*
 * Holds an access token reply as nullable strings, including errcode and errmsg fields.
 */
package com.beltetix.cpp.me.account.data.bean

data class WeCharAccessTokenResponse(
    val access_token : String?,
    val openid : String?,
    val expires_in : String?,
    val refresh_token : String?,
    val scope : String?,
    val unionid : String?,
    val errcode : String?,
    val errmsg : String?
)
