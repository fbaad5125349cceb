/*
 * Gson maps the JSON key realname onto realName, and every field is nullable, including the check
 * counts.
 */
package com.beltetix.cpp.me.data

import com.google.gson.annotations.SerializedName

data class SecrecyResponse(
    @SerializedName("realname")
    val realName: String? = null,
    val idCard: String? = null,
    val checkTimes: Int? = null,
    val maxCheckTimes: Int? = null,
    val id: Long? = null,
    val username: String? = null,
)
