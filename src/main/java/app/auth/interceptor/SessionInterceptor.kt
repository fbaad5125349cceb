/*
 * Adds the stored session as a JSESSIONID cookie to each outgoing request and sets the JSON
 * content type. The bindPhone endpoint uses the third-party login session instead of the user's
 * session, and a null or empty session adds no cookie.
 */
package app.auth.interceptor

import app.prefs.AccountPrefs
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 登录 session 拦截
 */
class SessionInterceptor : Interceptor {

    private val accountPrefs by lazy {
        AccountPrefs.instance
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        val builder = request.newBuilder()
        if (url.isNotEmpty()) {
            val session = if (url.contains("/account/api/v1/cpp/acct/bindPhone")) {
                accountPrefs.thirdPartLoginSession
            } else {
                accountPrefs.user?.session
            }
            //有账号，header 添加当前 session，未登录时，拿不到 session，不添加
            if (!session.isNullOrEmpty()) {
                builder.header("Cookie", "JSESSIONID=$session")
            }
        }
        // Unlike header above, addHeader appends, so any Content-Type already on the request is
        // kept next to this one.
        builder.addHeader("Content-Type", "application/json")
        return chain.proceed(builder.build())
    }
}
