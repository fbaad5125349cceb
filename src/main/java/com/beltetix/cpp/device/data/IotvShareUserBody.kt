/*
 * Pairs a required uuid with optional phone, email and names that default to null; guestName and
 * ownerName stay mutable after construction.
 */
package com.beltetix.cpp.device.data

data class IotvShareUserBody(
    val uuid: String,
    val phone: String? = null,
    val email: String? = null,
    var guestName: String? = null,
    var ownerName: String? = null
)
