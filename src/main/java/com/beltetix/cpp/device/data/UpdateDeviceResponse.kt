/*
 * Holds a device's name, product id and nickname as three plain strings.
 */
package com.beltetix.cpp.device.data

data class UpdateDeviceResponse(val deviceName: String, val productId: String, val nickname: String)
