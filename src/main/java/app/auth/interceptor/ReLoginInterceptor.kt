/*
 * Checks each OkHttp response body for error_code 629144 and, when it is found, tries to log in
 * again silently with the stored credentials before giving up. The body is read from a buffered
 * clone, so the original response can still be returned whole to the caller. A successful login
 * saves the new session on the stored user and resends the original request with that session in
 * the Cookie header. A failed login clears the user and opens the login page. The login call runs
 * through runBlocking on the interceptor's thread, so the chain waits for it to finish.
 */
package app.auth.interceptor

import app.common.VLog
import app.context.AppContext
import app.prefs.AccountPrefs
import app.protocol.startIntent
import app.route.intents.PageRouter
import com.beltetix.cpp.me.account.data.AccountDataRepo
import com.beltetix.cpp.me.account.data.bean.LoginResponse
import com.beltetix.cpp.me.account.data.body.LoginBodyFactory
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import java.nio.charset.Charset

/**
 * OkHttp 请求拦截器
 * 处理登出逻辑
 * 检查是否需要重新登录
 * 如果需要登录，则重新请求登录并更新 session
 * 如果登录失败，则需要重新登录
 */
class ReLoginInterceptor : Interceptor {
    private val accountPrefs by lazy {
        AccountPrefs.instance
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // 读取响应体的副本，不消耗原响应
        val source = response.body?.source()
        // The whole body is buffered first so that the clone holds every byte; otherwise only the
        // bytes already read would be parsed.
        source?.request(Long.MAX_VALUE)
        val responseClone = source?.buffer?.clone()?.readString(Charset.forName("UTF-8"))
        val jsonElement = try {
            // Any parse failure is logged and falls through to returning the original response
            // unchanged.
            JsonParser().parse(responseClone)
        } catch (e: Exception) {
            VLog.error(TAG, "JSON 解析错误，bodyStr = $responseClone")
            null
        }

        if (jsonElement == null || !jsonElement.isJsonObject) {
            VLog.debug(TAG, "返回的不是一个 JsonObject，和后台同事确认是否正确返回")
            return response
        }

        val responseJson = jsonElement.asJsonObject ?: return response
        if (responseJson["error_code"] != null
            && responseJson["error_code"].asInt == 629144
        ) {
            VLog.debug(TAG, "未登录，自动重新请求登录，并更新 session")
            //当前用户信息不存在：说明 用户当前手机没有登录过
            val user = accountPrefs.user ?: run {
                VLog.debug(TAG, "user 为空，未登录过，跳转登录页")
                navigateToLogin()
                return response
            }
            // This stays empty unless login succeeds with a non-null session, and the check after
            // runBlocking depends on that.
            var sessionResult = ""
            runBlocking {
                val lastUsername = accountPrefs.lastUsername
                val lastPassword = accountPrefs.lastPassword
                val loginFrom = accountPrefs.loginFrom
                // 根据登录来源构造登录 Body，其他来源不重新登录
                val loginBody = when (loginFrom) {
                    3, 4 -> {
                        LoginBodyFactory.createAuthLoginBody(lastUsername, lastPassword, loginFrom)
                    }

                    1, 5 -> {
                        LoginBodyFactory.createLoginBody(lastUsername, lastPassword, loginFrom)
                    }

                    else -> null
                }
                loginBody?: run {
                    return@runBlocking
                }
                val result = AccountDataRepo.login(loginBody)
                // Only errorCode 0 is taken as success; any other code leaves sessionResult empty.
                if (result.errorCode == 0) {
                    val loginResponse: LoginResponse? = result.errorInfo
                    val session = loginResponse?.session
                    if (session != null) {
                        sessionResult = session
                        user.session = session
                        accountPrefs.user = user
                    }
                }
            }
            return if (sessionResult.isNotEmpty()) {
                /*
                session 不为空，重新获取数据后，保存
                重新发送请求
                */
                VLog.debug(TAG, "session 不为空，登录成功，替换 session 继续发起请求")
                val newRequest = request.newBuilder()
                    .header("Cookie", "JSESSIONID=$sessionResult")
                    .build()
                //发起请求
                response.close()
                chain.proceed(newRequest)
            } else {
                VLog.debug(TAG, "session 为空，登录失败，跳转登录页")
                accountPrefs.clearUser()
                navigateToLogin()
                response
            }
        }
        return response
    }

    private fun navigateToLogin() {
        AppContext.getContext().startIntent(
            PageRouter.AccountRoutes.firstLogin(true).withFlagNewTask() // started from the app's context, not a screen
        )
    }
}

private const val TAG = "LogoutInterceptor"
