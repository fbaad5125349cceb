/*
 * Pairs a read-only status with an appConnectNum that callers may change.
 */
package com.beltetix.cpp.device.data.bean

data class DeviceLiveStatus(
    val status: Int,
    var appConnectNum: Int,
)
