package com.beltetix.cpp.device.data

/**
 * 删除设备事件请求体
 * @property uuid 序列号
 * @property ids 事件id
 */
data class DelDevEventBody(
    val uuid: String,
    val ids: List<Long>
)
