/*
 * Describes one feeding record. status and type default to 1.
 */
package com.beltetix.cpp.device.data

import com.google.gson.annotations.SerializedName

data class FeedRecordDataBean(
    val status: Int = 1,
    val type: Int = 1,
    val time: Int,
    @SerializedName("surplus_grain")
    val surplusGrain: Int,
    val copies: Int,
)
