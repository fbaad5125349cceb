/*
 * Describes one device's cloud-storage entry; all fields are nullable, so readers must handle
 * null.
 */
package com.beltetix.cpp.device.data

data class CloudStorageDeviceBean(
    val deviceName: String? = "",
    val packageName: String? = "",
    val expiredTime: Long? = 0L
)
