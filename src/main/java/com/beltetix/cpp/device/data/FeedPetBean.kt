/*
 * Holds a feeding portion count, serialized under the key feeding_portions.
 */
package com.beltetix.cpp.device.data

import com.google.gson.annotations.SerializedName

data class FeedPetBean(
    @SerializedName("feeding_portions")
    val feedingPortions: Int
)
