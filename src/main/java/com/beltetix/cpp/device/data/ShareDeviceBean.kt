/*
 * Describes one shared device with nested device details, owner contact data, share count, status
 * and creation time. Every field has a default, so an instance can be built with no arguments.
 * getFinalOwnerName returns ownerName, or ownerInfo.nickname when ownerName is empty.
 */
package com.beltetix.cpp.device.data

/**
 * unread defaults to 1, while the other numeric fields default to zero.
 */
data class ShareDeviceBean(
    val id: Long = 0L,// 设备id
    val deviceInfo: DeviceInfo = DeviceInfo(),
    val sharedNum: Int = 0,
    val ownerInfo: OwnerInfo = OwnerInfo(),
    val ownerName: String = "",
    val status: Int = 0,
    val createTime: Long = 0L,
    val unread: Int = 1
) {

    /**
     * 最终展示的共享人信息
     */
    fun getFinalOwnerName() = if (ownerName.isEmpty()) ownerInfo.nickname else ownerName

    /**
     * role defaults to -1, while the other fields default to zero or empty strings.
     */
    data class DeviceInfo(
        val id: Long = 0L,//设备id
        val uuid: String = "",//设备uuid
        val sn: String = "",//SN
        val deviceName: String = "",
        val productId: String = "",
        val nickname: String = "",
        val role: Int = -1,
        val model: String = ""
    )

    data class OwnerInfo(
        val phone: String = "",
        val nickname: String = "",
        val avatar: String = ""
    )
}
