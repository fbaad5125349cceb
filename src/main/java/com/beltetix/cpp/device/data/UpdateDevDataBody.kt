/*
 * Pairs a uuid string with a DevUpdateData value that may be null.
 */
package com.beltetix.cpp.device.data

data class UpdateDevDataBody(
    val uuid: String,
    val devData: DevUpdateData?
)
