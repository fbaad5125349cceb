/*
 * Holds invite entries; the list is nullable and mutable, so null-check it.
 */
package com.beltetix.cpp.me.data

data class InviteListResponse(
    var data: MutableList<DeviceInviteBean>?
)
