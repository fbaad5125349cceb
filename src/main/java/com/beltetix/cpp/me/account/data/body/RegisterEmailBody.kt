/*
 * Holds email, password and a required verifyCode; Gson writes pCode as pcode, nullable with a
 * default.
 */
package com.beltetix.cpp.me.account.data.body

import com.google.gson.annotations.SerializedName

data class RegisterEmailBody(
    val email: String,
    val password: String,
    val verifyCode: String,
    @SerializedName("pcode") val pCode: String? = "0x2007"
)
