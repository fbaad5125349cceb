/*
 * Carries the result of a bind: an integer status plus the bound phone and email.
 */
package com.beltetix.cpp.device.data

data class BindResultResponse(
    val status: Int,
    val phone: String,
    val email: String
)
