/*
 * Wraps the account endpoints of AccountApi in suspend functions that build each request and
 * return the server's reply. One api instance is created when the object is first used, and every
 * method shares it. Most calls run inside executeResponse and return a BaseApiResponse. The WeChat
 * and Weibo lookups instead call api with a full URL and return the bare response type. Some
 * fields go through StringUtils.encode before sending and others are sent as given, so the choice
 * for each field must match what the server expects.
 */
package com.beltetix.cpp.me.account.data

import network2.BaseApiResponse
import network2.RetrofitClient
import network2.executeResponse
import network2.toRequestBody
import app.protocol.choose
import app.protocol.StringUtils
import app.util.EnvironmentUtils
import app.util.LocaleUtils
import com.beltetix.cpp.me.account.data.bean.AccountExistResponse
import com.beltetix.cpp.me.account.data.bean.BindPhoneResponse
import com.beltetix.cpp.me.account.data.bean.LoginResponse
import com.beltetix.cpp.me.account.data.bean.WeCharAccessTokenResponse
import com.beltetix.cpp.me.account.data.bean.WeCharUserInfoResponse
import com.beltetix.cpp.me.account.data.bean.WeiboUserInfoResponse
import com.beltetix.cpp.me.account.data.body.LoginBody
import com.beltetix.cpp.me.account.data.body.RegisterBody
import com.beltetix.cpp.me.account.data.body.RegisterEmailBody
import com.beltetix.cpp.me.account.data.body.ResetPasswordBody
import com.beltetix.cpp.me.account.data.body.ResetPasswordEmailBody
import com.beltetix.cpp.me.account.data.body.VerifyBody
import com.google.gson.JsonObject

object AccountRemoteSource {
    private val api: AccountApi
    init {
        api = RetrofitClient.createService(AccountApi::class.java)
    }

    suspend fun accountDestroy(): BaseApiResponse<String> {
        // Takes no arguments and sends no body, like logout below.
        return executeResponse { api.accountDestroy() }
    }

    suspend fun bindPhone(body: VerifyBody): BaseApiResponse<BindPhoneResponse> {
        return executeResponse { api.bindPhone(body) }
    }

    suspend fun checkAccountExist(phone: String): BaseApiResponse<AccountExistResponse> {
        return executeResponse {
            // The phone number is encoded before it is sent, while checkAccountExistEmail sends
            // the email address as plain text.
            val jsonBody = JsonObject().apply {
                addProperty("phone", StringUtils.encode(phone))
            }.let(::toRequestBody)
            api.checkAccountExist(jsonBody)
        }
    }

    suspend fun checkAccountExistEmail(email: String): BaseApiResponse<AccountExistResponse> {
        return executeResponse {
            val jsonBody = JsonObject().apply {
                addProperty("email", email)
            }.let(::toRequestBody)
            api.checkAccountExistEmail(jsonBody)
        }
    }

    /**
     * The email and code are sent unencoded, and the reply reuses AccountExistResponse.
     */
    suspend fun checkVerify(email: String, verifyCode: String): BaseApiResponse<AccountExistResponse> {
        return executeResponse {
            val jsonBody = JsonObject().apply {
                addProperty("email", email)
                addProperty("verifyCode", verifyCode)
            }.let(::toRequestBody)
            api.checkVerify(jsonBody)
        }
    }

    suspend fun getWeChatAccessToken(appid: String, secret: String, code: String): WeCharAccessTokenResponse {
        // Only the token URL passes through EnvironmentUtils.thirdPartyUrl; the two user-info URLs
        // below go to api exactly as built. Query values are inserted into the string as given.
        val url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=$appid&secret=$secret&code=$code&grant_type=authorization_code"
        return api.getWeChatAccessToken(EnvironmentUtils.thirdPartyUrl(url))
    }

    suspend fun getWeChatUserInfo(accessToken: String, openid: String): WeCharUserInfoResponse {
        val url = "https://api.weixin.qq.com/sns/userinfo?access_token=$accessToken&openid=$openid"
        return api.getWeChatUserInfo(url)
    }

    suspend fun getWeiboUserInfo(accessToken: String, uid: String): WeiboUserInfoResponse {
        val url = "https://api.weibo.com/2/users/show.json?access_token=$accessToken&uid=$uid"
        return api.getWeiboUserInfo(url)
    }

    suspend fun login(body: LoginBody): BaseApiResponse<LoginResponse> {
        // login, register and registerByEmail pass false to executeResponse, while the other
        // wrapped calls use its default.
        return executeResponse(false) {
            val map = mutableMapOf<String, String>()
            // Username is encoded for from == 1, password for from == 1 or 5
            val isPhone = body.from == 1
            val isEmail = body.from == 5
            // Any from value other than 1 or 5 sends both username and password unchanged. For
            // example, from == 5 sends the raw username with an encoded password.
            map["username"] = choose(isPhone, StringUtils.encode(body.username), body.username)
            map["password"] = choose(isPhone || isEmail, StringUtils.encode(body.password), body.password)
            map["pcode"] = body.pCode
            map["client"] = body.client
            map["from"] = body.from.toString()
            // Each optional field is put in the map only when it is non-null, so a null drops the
            // key entirely instead of sending an empty value.
            body.verify?.let { map["verify"] = it }
            body.verifyToken?.let { map["verifyToken"] = it }
            body.rememberMe?.let { map["rememberMe"] = it.toString() }
            // termsCode is converted with toInt and sent as a decimal string under the lowercase
            // key termscode.
            body.termsCode?.let { map["termscode"] = it.toInt().toString() }
            body.accessToken?.let { map["accessToken"] = it }
            body.openid?.let { map["openid"] = it }
            api.login(map)
        }
    }

    suspend fun logout(): BaseApiResponse<String> {
        return executeResponse { api.logout() }
    }

    suspend fun register(body: RegisterBody): BaseApiResponse<String> {
        return executeResponse(false) { api.register(body) }
    }

    suspend fun registerByEmail(body: RegisterEmailBody): BaseApiResponse<String> {
        return executeResponse(false) { api.registerByEmail(body) }
    }

    suspend fun resetPassword(body: ResetPasswordBody): BaseApiResponse<String> {
        return executeResponse { api.resetPassword(body) }
    }

    suspend fun resetPasswordByEmail(body: ResetPasswordEmailBody): BaseApiResponse<String> {
        return executeResponse { api.resetPasswordByEmail(body) }
    }

    suspend fun resetPasswordByOld(password: String, oldPwd: String): BaseApiResponse<String> {
        return executeResponse {
            val jsonBody = JsonObject().apply {
                // Both the new and the old password are encoded before they are sent.
                addProperty("password", StringUtils.encode(password))
                addProperty("oldpwd", StringUtils.encode(oldPwd))
            }.let(::toRequestBody)
            api.resetPasswordByOld(jsonBody)
        }
    }

    /**
     * language defaults to LocaleUtils.getLocaleTag(), which is evaluated on each call that omits
     * it. type is added as a JSON number rather than a string.
     */
    suspend fun sendVerifyCodeEmail(email: String, type: Int, language: String = LocaleUtils.getLocaleTag()): BaseApiResponse<AccountExistResponse> {
        return executeResponse {
            val jsonBody = JsonObject().apply {
                addProperty("email", email)
                addProperty("type", type)
                addProperty("language", language)
            }.let(::toRequestBody)
            api.sendVerifyCodeEmail(jsonBody)
        }
    }
}
