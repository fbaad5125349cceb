/*
 * Holds one boolean that Gson reads from the JSON key "isAttened".
 */
package com.beltetix.cpp.me.data

import com.google.gson.annotations.SerializedName

data class AlreadyFollowResponse(@SerializedName("isAttened") val isAttended: Boolean)
