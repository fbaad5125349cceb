/*
 * Holds a LongArray of ids, and data-class equality compares that array by reference.
 */
package com.beltetix.cpp.me.data

data class ReadInviteBody(
    val ids: LongArray
)
