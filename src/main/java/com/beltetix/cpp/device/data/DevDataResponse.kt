package com.beltetix.cpp.device.data

import com.google.gson.annotations.SerializedName

/**
 * {"Response":"{'awake': False,'power_mode': 4,'rtc_timestamp': 1640057597,'upload_limit': False,'status': {'time_inited': True,'recording_stopped': False}}"}
 */
data class DevDataResponse(
    @SerializedName("Response")
    val response: String? = null,
)
