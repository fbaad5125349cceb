/*
 * Pairs a phone number with a password; neither field is nullable.
 */
package com.beltetix.cpp.me.account.data.body

data class ResetPasswordBody(
    val phone: String,
    val password: String
)
