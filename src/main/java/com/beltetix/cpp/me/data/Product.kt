/*
 * Holds an optional inner name, which is null when not supplied.
 */
package com.beltetix.cpp.me.data

data class Product(
    val innerName: String? = null
)
