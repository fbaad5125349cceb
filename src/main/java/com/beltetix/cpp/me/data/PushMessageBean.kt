package com.beltetix.cpp.me.data

/**
 * 推送实体类
 */
data class PushMessageBean(

    val msgType: Int? = 0,
    val msgTheme: String? = "",
    val msgContent: String? = "",
    val msgLink: String? = "",
    val extend: String? = "",
    val infoId: Long? = 0,
    val pushType: Int? = 0,
    val handlerType: Int? = 0

)
