package com.beltetix.cpp.pet.data

import com.google.gson.annotations.SerializedName

/**
 * Holds profile fields, all nullable, defaulting to empty strings, zero or false; only isFollow
 * can be reassigned.
 */
data class ReferrerBean(
    val nickname: String? = "",
    val sex: Int? = 0,
    val phone: String? = "",
    val username: String? = "",
    val avatar: String? = "",
    @SerializedName("whatsup")
    val whatsUp: String? = "",
    var isFollow: Boolean? = false
)
