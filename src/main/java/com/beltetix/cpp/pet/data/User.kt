/*
 * Holds user profile fields; Gson maps whatsUp to and from the JSON key whatsup.
 */
package com.beltetix.cpp.pet.data

import com.google.gson.annotations.SerializedName

/**
 * Only attentionType can be reassigned, and sex, status and phone have no defaults.
 */
data class User(
    val username: String = "",
    val nickname: String = "",
    val sex: Int,
    val status: Int,
    var attentionType: Int,
    val phone: String,
    @SerializedName(value = "whatsup") val whatsUp: String,
    val location: String? = null,
    val avatar: String? = null
)
