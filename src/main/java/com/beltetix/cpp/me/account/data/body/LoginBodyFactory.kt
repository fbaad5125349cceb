package com.beltetix.cpp.me.account.data.body

import app.util.SystemUtils

/**
 * Builds the body of POST /login. from: 1 phone + password, 5 email + password, 3 and 4 third-party
 * logins, which keep the openid as username and the access token as password.
 */
object LoginBodyFactory {
    private const val P_CODE = "0x2007"

    fun create(username: String, password: String, from: Int) =
        LoginBody(username, password, P_CODE, SystemUtils.getDeviceId(), from)

    fun createLoginBody(username: String, password: String, from: Int) = create(username, password, from)

    fun createAuthLoginBody(openid: String, accessToken: String, from: Int) = LoginBody(
        openid, accessToken, P_CODE, SystemUtils.getDeviceId(), from, accessToken = accessToken, openid = openid
    )
}
