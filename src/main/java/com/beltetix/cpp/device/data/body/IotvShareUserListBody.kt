/*
 * Carries a device name and product id, compared by value as a data class.
 */
package com.beltetix.cpp.device.data.body

data class IotvShareUserListBody(
    val deviceName: String,
    val productId: String,
)
