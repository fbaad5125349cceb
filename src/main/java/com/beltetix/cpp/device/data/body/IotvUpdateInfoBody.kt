/*
 * Pairs a device name and product id with a nickname string.
 */
package com.beltetix.cpp.device.data.body

data class IotvUpdateInfoBody(
    val deviceName: String,
    val productId: String,
    val nickname: String
)
