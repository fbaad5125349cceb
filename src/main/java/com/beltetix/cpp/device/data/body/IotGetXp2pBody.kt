/*
 * Carries a device name and product id as two immutable strings.
 */
package com.beltetix.cpp.device.data.body

data class IotGetXp2pBody(
    val deviceName: String,
    val productId: String
)
