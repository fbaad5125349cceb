package com.beltetix.common.database.entities

/**
 * The status columns of a Device row (online, camera, mic, video quality), for DeviceDao's partial
 * update. Built by Device.getDeviceStatus().
 */
data class DeviceStatus(
    val id: Long = 0,
    val online: Int = 0,
    var camEnable: Boolean = true,
    var microEnable: Boolean = false,
    var videoQuality: Int = 0,
)
