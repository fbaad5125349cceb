/*
 * Describes one shared-device record made of nested device and owner details; every field has a
 * default, so an empty instance can be built with no arguments, and finalOwnerName picks the owner
 * name to show.
 */
package com.beltetix.cpp.device.data.bean

data class ShareDeviceBean(
    val id: Long = 0,
    val deviceInfo: DeviceInfo = DeviceInfo(),
    val sharedNum: Int = 0,
    val ownerInfo: OwnerInfo = OwnerInfo(),
    val ownerName: String = "",
    val status: Int = 0,
    val createTime: Long = 0,
    val unread: Int = 1,
) {
    data class DeviceInfo(
        val id: Long = 0,
        val uuid: String = "",
        val sn: String = "",
        val deviceName: String = "",
        val productId: String = "",
        val nickname: String = "",
        val role: Int = -1,
        val model: String = "",
    )

    data class OwnerInfo(
        val phone: String = "",
        val nickname: String = "",
        val avatar: String = "",
    )

    /**
     * An empty ownerName falls back to ownerInfo.nickname; any other value, even spaces only, is
     * kept as it is.
     */
    val finalOwnerName get() = if (ownerName.isEmpty()) ownerInfo.nickname else ownerName
}
