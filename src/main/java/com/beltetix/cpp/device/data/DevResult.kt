package com.beltetix.cpp.device.data

import com.google.gson.annotations.SerializedName

/**
 * 指令相应结果
 */
data class DevResult(
    @SerializedName(value = "Sent")
    val sent: Int? = null,
    val pushResult: Int
)
