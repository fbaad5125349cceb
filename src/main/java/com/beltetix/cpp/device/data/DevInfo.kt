package com.beltetix.cpp.device.data

import com.google.gson.annotations.SerializedName

/**
 * 设备信息
 * @property videoCodec camera_chn1_codec_chn1
 */
data class DevInfo(
    @SerializedName("audio_codec")
    val audioCodec: String? = null,
    @SerializedName("video_codec")
    val videoCodec: String? = null
)
