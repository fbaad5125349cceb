/*
 * Value holder for a device record; each field is nullable and defaults to null.
 */
package com.beltetix.cpp.me.data

data class TerminalDev(
    val uuid: String? = null,
    val product: Product? = null,
    val version: String? = null,
)
