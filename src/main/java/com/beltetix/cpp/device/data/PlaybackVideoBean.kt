/*
 * Holds one video span; Gson reads its bounds from the start_time and end_time keys, both in
 * seconds.
 */
package com.beltetix.cpp.device.data

import com.google.gson.annotations.SerializedName

data class PlaybackVideoBean(
        val type: String, // 收到的事件
        @SerializedName("start_time")
        val startTime: Long, // 视频开始时间,10位时间戳
        @SerializedName("end_time")
        val endTime: Long // 视频结束时间,10位时间戳
)
