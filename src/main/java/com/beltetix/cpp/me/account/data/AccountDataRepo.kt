/*
 * Gives account screens one entry point for account network calls. Every method passes its
 * arguments unchanged to the matching AccountRemoteSource call and returns that result as is, with
 * no caching, retry or mapping. Any error or thrown exception therefore reaches the caller
 * untouched. All methods suspend and must run in a coroutine. Most results come wrapped in
 * BaseApiResponse, but the WeChat and Weibo lookups return their own response types directly.
 */
package com.beltetix.cpp.me.account.data

import network2.BaseApiResponse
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

object AccountDataRepo {
    suspend fun login(body: LoginBody): BaseApiResponse<LoginResponse> {
        return AccountRemoteSource.login(body)
    }

    /**
     * Checks an email verification code. The reply reuses AccountExistResponse rather than a
     * dedicated type.
     */
    suspend fun checkVerify(
        email: String,
        verifyCode: String
    ): BaseApiResponse<AccountExistResponse> {
        return AccountRemoteSource.checkVerify(email, verifyCode)
    }

    suspend fun resetPasswordByEmail(body: ResetPasswordEmailBody): BaseApiResponse<String> {
        return AccountRemoteSource.resetPasswordByEmail(body)
    }

    suspend fun resetPassword(body: ResetPasswordBody): BaseApiResponse<String> {
        return AccountRemoteSource.resetPassword(body)
    }

    suspend fun register(body: RegisterBody): BaseApiResponse<String> {
        return AccountRemoteSource.register(body)
    }

    suspend fun registerByEmail(body: RegisterEmailBody): BaseApiResponse<String> {
        return AccountRemoteSource.registerByEmail(body)
    }

    /**
     * Email-based variant of checkAccountExist. Both take a username String and differ only in the
     * remote call used.
     */
    suspend fun checkAccountExistEmail(username: String): BaseApiResponse<AccountExistResponse> {
        return AccountRemoteSource.checkAccountExistEmail(username)
    }

    suspend fun checkAccountExist(username: String): BaseApiResponse<AccountExistResponse> {
        return AccountRemoteSource.checkAccountExist(username)
    }

    suspend fun logout(): BaseApiResponse<String> {
        return AccountRemoteSource.logout()
    }

    suspend fun accountDestroy(): BaseApiResponse<String> {
        return AccountRemoteSource.accountDestroy()
    }

    /**
     * Both arguments are Strings, so passing them in the wrong order still compiles. Keep
     * newPassword first, since the remote call receives them in this order.
     */
    suspend fun resetPasswordByOld(
        newPassword: String,
        oldPassword: String
    ): BaseApiResponse<String> {
        return AccountRemoteSource.resetPasswordByOld(newPassword, oldPassword)
    }

    /**
     * Returns the bare token response, so callers get no BaseApiResponse status to check here.
     */
    suspend fun getWeChatAccessToken(
        appId: String,
        appSecret: String,
        code: String
    ): WeCharAccessTokenResponse {
        return AccountRemoteSource.getWeChatAccessToken(appId, appSecret, code)
    }

    suspend fun getWeChatUserInfo(
        accessToken: String,
        openId: String
    ): WeCharUserInfoResponse {
        return AccountRemoteSource.getWeChatUserInfo(accessToken, openId)
    }

    suspend fun getWeiboUserInfo(
        accessToken: String,
        uid: String
    ): WeiboUserInfoResponse {
        return AccountRemoteSource.getWeiboUserInfo(accessToken, uid)
    }


    suspend fun bindPhone(body: VerifyBody): BaseApiResponse<BindPhoneResponse> {
        return AccountRemoteSource.bindPhone(body)
    }

    /**
     * type is passed on unchecked, and this layer gives it no meaning. The reply is also typed as
     * AccountExistResponse.
     */
    suspend fun sendVerifyCodeEmail(
        email: String,
        type: Int
    ): BaseApiResponse<AccountExistResponse> {
        return AccountRemoteSource.sendVerifyCodeEmail(email, type)
    }
}
