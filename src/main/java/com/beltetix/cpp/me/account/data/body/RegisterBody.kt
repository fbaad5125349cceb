/*
 * Holds phone registration fields; Gson writes pCode under the key pcode, with a preset default.
 */
package com.beltetix.cpp.me.account.data.body

import com.google.gson.annotations.SerializedName

data class RegisterBody(
    val phone: String,
    val password: String,
    val nickname: String? = null,
    @SerializedName("pcode") val pCode: String? = "0x2007"
)
