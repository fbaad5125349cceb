/*
 * Describes one pet event for a device; strings default empty, numbers zero.
 */
package com.beltetix.cpp.me.data

data class PetEventBean(
    val deviceName: String = "",
    val thumbUrl: String = "",
    val eventName: String = "",
    val duration: Long = 0L,
    val time: Long = 0L
) {
}
