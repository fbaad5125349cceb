package app.social

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Weibo sign-in through the Weibo app. No Weibo SDK is in the build: login opens the app for a
 * result, and handleResult passes the extras it returns ("access_token", "uid") to the callback.
 */
class WeiboClient(private val activity: Activity) {

    private var host: Activity? = null
    private var pending: ((Bundle) -> Unit)? = null

    val isInstalled: Boolean
        get() = activity.packageManager.getLaunchIntentForPackage(PACKAGE) != null

    fun register(activity: Activity) {
        host = activity
    }

    fun login(callback: (Bundle) -> Unit) {
        val intent = activity.packageManager.getLaunchIntentForPackage(PACKAGE) ?: return
        pending = callback
        (host ?: activity).startActivityForResult(intent, REQUEST_CODE)
    }

    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE) return
        val callback = pending ?: return
        pending = null
        if (resultCode == Activity.RESULT_OK) {
            data?.extras?.let(callback)
        }
    }

    companion object {
        const val PACKAGE = "com.sina.weibo"
        private const val REQUEST_CODE = 0x5742
    }
}
