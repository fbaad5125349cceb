/*
 * The defaulted pCode comes first, so leaving it out needs phone and type passed by name.
 */
package com.beltetix.cpp.me.account.data.body

import com.google.gson.annotations.SerializedName

data class SendVerifyBody(
    @SerializedName("pcode") val pCode: String = "0x2007",
    val phone: String,
    val type: Int,
)
