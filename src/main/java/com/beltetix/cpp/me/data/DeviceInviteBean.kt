/*
 * Holds a device invite with defaulted fields, nesting the device model and owner details;
 * OwnerInfo builds a display name for the owner.
 */
package com.beltetix.cpp.me.data

import app.protocol.StringUtils

data class DeviceInviteBean(
        val id: Long = 0,
        val createTime: Long = 0,
        val guestName: String = "",
        val phone: String = "",
        val deviceInfo: DeviceInfo = DeviceInfo(),
        val ownerInfo: OwnerInfo = OwnerInfo()
) {
    data class DeviceInfo(
            val model: String = ""
    )

    data class OwnerInfo(
            val phone: String? = null,
            val nickname: String? = null,
            val avatar: String? = null
    ) {
        fun getDisplayName(): String {
            val nick = nickname ?: ""
            val phone = phone ?: ""
            val formatPhone = StringUtils.formatPhone(StringUtils.normalizePhone(phone))
            // A null or empty nickname falls back to the owner's phone, run first through
            // normalizePhone and then formatPhone.
            return if (nick.isEmpty()) formatPhone else nick
        }
    }
}
