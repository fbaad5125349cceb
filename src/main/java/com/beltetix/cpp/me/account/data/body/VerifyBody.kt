/*
 * Pairs a phone number with a verifyCode; both are required strings.
 */
package com.beltetix.cpp.me.account.data.body

data class VerifyBody(
    val phone: String,
    val verifyCode: String
)
