/*
 * Gson request body of optional profile fields; by default Gson omits null fields, and whatsUp is
 * sent under the key whatsup.
 */
package com.beltetix.cpp.me.data

import com.google.gson.annotations.SerializedName

data class UpdateUserInfoBody(
    val nickname: String? = null,
    val avatar: String? = null,
    val sex: Int? = null,
    val location: String? = null,
    val phone: String? = null,
    val cover: String? = null,
    @SerializedName("whatsup")
    var whatsUp: String? = null
)
