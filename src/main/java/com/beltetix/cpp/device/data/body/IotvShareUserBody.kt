/*
 * Holds device name, product id and phone; guest and owner names start null and can be set later.
 */
package com.beltetix.cpp.device.data.body

data class IotvShareUserBody(
    val deviceName: String,
    val productId: String,
    val phone: String,
    var guestName: String? = null,
    var ownerName: String? = null
)
