/*
 * Holds an optional phone and an optional email, and either may stay null.
 */
package com.beltetix.cpp.me.data

data class SearchUserBody(
    val phone: String? = null,
    val email: String? = null,
)
