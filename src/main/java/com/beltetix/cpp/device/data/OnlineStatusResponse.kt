package com.beltetix.cpp.device.data

// 在线状态响应
data class OnlineStatusResponse(
    val online: Int? = 0,
    val cipherKey: String? = "",
    val tutkUid: String? = ""
)
