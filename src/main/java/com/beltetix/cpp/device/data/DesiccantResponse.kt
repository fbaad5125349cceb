package com.beltetix.cpp.device.data

/**
 * 设备干燥剂剩余时间
 */
data class DesiccantResponse(
    var desiccantLeftTime: Long?
)
