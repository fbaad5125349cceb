/*
 * Requests a page of private letters; Gson writes pCode under the key pcode.
 */
package com.beltetix.cpp.me.data

import com.google.gson.annotations.SerializedName

data class PrivateLetterBody(
    val pageNum: Int? = null,
    val pageSize: Int = 10,
    @SerializedName("pcode")
    val pCode: String = "0x2007"
)
