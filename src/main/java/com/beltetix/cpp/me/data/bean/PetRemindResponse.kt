package com.beltetix.cpp.me.data.bean

import com.google.gson.annotations.SerializedName

/**
 * 宠物提醒列表
 */

data class PetRemindResponse(
    @SerializedName("data")
    val data: List<PetRemindBean>,
    val total: Int = 0,
    val pages: Int = 0
)
