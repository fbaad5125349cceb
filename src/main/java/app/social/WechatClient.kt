package app.social

import android.content.Intent
import app.context.AppContext
import com.beltetix.common.database.entities.User
import com.beltetix.cpp.me.account.data.AccountDataRepo
import com.beltetix.cpp.me.account.data.body.LoginBodyFactory
import com.beltetix.cpp.me.account.viewmodel.AccountViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * WeChat sign-in through the WeChat app. No WeChat SDK is in the build, so the client only knows
 * whether the app is installed and hands the user over to it. The WeChat app answers with an auth
 * code through [onResp]; the code is exchanged for the user's openid and access token, the app logs
 * in with them, and the user (or null when that fails) comes back on the "wechat_login" event.
 */
class WechatClient {

    private var registered = false

    fun register() {
        registered = true
    }

    fun isInstalled(): Boolean = launchIntent() != null

    fun login() {
        if (!registered) return
        launchIntent()?.let { AppContext.getContext().startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }

    /** The WeChat app's answer to [login]: the auth code, or null when the user refused. */
    fun onResp(code: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            val user = code?.let { runCatching { signIn(it) }.getOrNull() }
            LiveEventBus.get<User>("wechat_login").post(user)
        }
    }

    private suspend fun signIn(code: String): User? {
        val token = AccountDataRepo.getWeChatAccessToken(APP_ID, APP_SECRET, code)
        val openid = token.openid ?: return null
        val accessToken = token.access_token ?: return null
        val rsp = AccountDataRepo.login(LoginBodyFactory.createAuthLoginBody(openid, accessToken, 3))
        val info = rsp.errorInfo?.takeIf { rsp.isSuccess } ?: return null
        return AccountViewModel.saveLogin(openid, accessToken, info, 3)
    }

    private fun launchIntent(): Intent? =
        AppContext.getContext().packageManager.getLaunchIntentForPackage(PACKAGE)

    companion object {
        const val PACKAGE = "com.tencent.mm"
        /** The app's WeChat open-platform id and secret (placeholders). */
        private const val APP_ID = "YOUR_WECHAT_APP_ID"
        private const val APP_SECRET = "YOUR_WECHAT_APP_SECRET"
    }
}
