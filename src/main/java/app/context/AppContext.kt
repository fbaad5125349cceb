/*
 * Keeps a weak reference to the application context so code without a Context can reach one; bind
 * must run before any getter here.
 */
package app.context

import android.content.Context
import java.lang.ref.WeakReference

object AppContext {
    private var contextRef: WeakReference<Context>? = null

    @JvmStatic
    fun bind(context: Context) {
        contextRef = WeakReference(context.applicationContext)
    }

    @JvmStatic
    fun getContext(): Context {
        val ref = contextRef ?: throw NullPointerException("please bind context in your application")
        return ref.get() ?: throw NullPointerException("can not get context, please check your code")
    }


    @JvmStatic
    val packageName: String
        get() {
            return getContext().packageName ?: ""
        }

    /*应用程序的版本名称*/
    val versionName: String
        get() {
            // Any failure in the lookup, including a missing bind, is printed and yields an empty
            // string.
            return runCatching {
                val context = getContext()
                val pm = context.packageManager
                val pi = pm.getPackageInfo(context.packageName, 0)
                pi.versionName
            }.onFailure {
                it.printStackTrace()
            }.getOrNull() ?: ""
        }
}
