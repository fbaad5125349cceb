package com.beltetix.common.database.entities

/**
 * The profile columns of a Device row, for DeviceDao's partial update (the status columns stay as
 * stored). Built by Device.getDeviceProfile().
 */
data class DeviceProfile(
    val id: Long = 0,
    val deviceName: String = "",
    val productId: String = "",
    val loginTime: Long = 0,
    val offlineTime: Long = 0,
    val updateTime: Long = 0,
    val roiEventNum: Long = 0,
    var nickname: String = "",
    val role: Int = 0,
    val model: String = "",
    val uuid: String = "",
    var tutkUid: String = "",
    var cipherKey: String = "",
    val sn: String = "",
    val version: String = "",
    val type: Int = 0,
    val lensHeight: Int = 0,
    val lensWidth: Int = 0,
    val desiccantLeftTime: Long = 0,
    var devicePic: String = "",
    var xp2pInfo: String = "",
)
