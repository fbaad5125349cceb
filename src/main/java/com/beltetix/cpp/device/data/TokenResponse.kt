/*
 * Carries a token string together with its Long expire value.
 */
package com.beltetix.cpp.device.data

data class TokenResponse(val token: String, val expire: Long)
