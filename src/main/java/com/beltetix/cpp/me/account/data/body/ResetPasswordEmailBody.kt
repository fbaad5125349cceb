/*
 * Holds email, password and verifyCode, all required non-nullable strings.
 */
package com.beltetix.cpp.me.account.data.body

data class ResetPasswordEmailBody(
    val email: String,
    val password: String,
    val verifyCode: String
)
