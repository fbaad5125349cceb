/*
 * One chat message record; Gson fills pCode from JSON key "pcode", other fields by their names.
 */
package com.beltetix.cpp.me.data

import com.google.gson.annotations.SerializedName

data class ChatBean(
    val username: String? = null,
    val content: String? = null,
    val time: Long,
    @SerializedName("pcode")
    val pCode: String? = null,
    val source: Int,
    val status: Int,
    val type: Int
)
