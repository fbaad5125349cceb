/*
 * Immutable pair of a Long id and an alias, neither nullable.
 */
package com.beltetix.cpp.me.data

data class UpdateGuestInfoBody(
    val id: Long = 0,
    val alias: String = "",
)
