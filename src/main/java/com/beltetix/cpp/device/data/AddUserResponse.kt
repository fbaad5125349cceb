/*
 * Holds the id returned when a user is added; id is 0L unless one is supplied.
 */
package com.beltetix.cpp.device.data

data class AddUserResponse(
    val id: Long = 0L
)
