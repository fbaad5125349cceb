/*
 * Carries the device name and product id that identify one device.
 */
package com.beltetix.cpp.device.data.body

data class IotvRemoveBody(
    val deviceName: String,
    val productId: String
)
