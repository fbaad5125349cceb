package com.beltetix.cpp.me.data

import com.google.gson.annotations.SerializedName

/**
 * 反馈信息查询参数
 */
data class FeedbackQueryBody (

    /**
     * 页码
     */
    @SerializedName("page_num")
    val pageNum: Int? = null,

    /**
     * 每页数量（默认10）
     */
    @SerializedName("page_size")
    val pageSize: Int = 10,

    /**
     * 起始id
     */
    @SerializedName("start_id")
    val startId: Long? = null
)
