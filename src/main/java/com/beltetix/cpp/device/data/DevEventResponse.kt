package com.beltetix.cpp.device.data

/**
 * 设备事件响应
 */
data class DevEventResponse(
    val data: List<DevEventBean>
)
