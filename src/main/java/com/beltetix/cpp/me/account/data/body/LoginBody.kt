/*
 * Holds login fields; only username, password, pCode, client and from are required, the nullable
 * rest default to null.
 */
package com.beltetix.cpp.me.account.data.body

data class LoginBody(
    val username: String,
    val password: String,
    val pCode: String,
    val client: String,
    val from: Int,
    val verify: String? = null,
    val verifyToken: String? = null,
    val rememberMe: Boolean? = null,
    val termsCode: Int? = null,
    val accessToken: String? = null,
    val openid: String? = null
)
