package app.social

import android.content.Intent
import app.context.AppContext

/**
 * WeChat sign-in through the WeChat app. No WeChat SDK is in the build, so the client only knows
 * whether the app is installed and hands the user over to it; the result would come back on the
 * "wechat_login" event.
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

    private fun launchIntent(): Intent? =
        AppContext.getContext().packageManager.getLaunchIntentForPackage(PACKAGE)

    companion object {
        const val PACKAGE = "com.tencent.mm"
    }
}
