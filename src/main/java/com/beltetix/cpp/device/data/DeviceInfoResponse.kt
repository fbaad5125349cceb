package com.beltetix.cpp.device.data

import com.google.gson.annotations.SerializedName

/**
 * @Description:设备信息返回
 */
data class DeviceInfoResponse(
    @SerializedName("data")
    var data: MutableList<DeviceBean>?
)
