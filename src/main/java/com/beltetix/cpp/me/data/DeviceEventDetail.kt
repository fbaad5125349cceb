/*
 * Carries device event fields, every one nullable and defaulting to null.
 */
package com.beltetix.cpp.me.data

data class DeviceEventDetail(
    val nickname: String? = null,
    val time: String? = null,
    val type: Int? = null,
    val uuid: String? = null,
    val pushType: Int? = null,
    val username: String? = null
)
