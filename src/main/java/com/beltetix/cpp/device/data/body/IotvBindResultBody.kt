/*
 * Wraps a single immutable token string in a data class compared by value.
 */
package com.beltetix.cpp.device.data.body

data class IotvBindResultBody(
    val token: String
)
