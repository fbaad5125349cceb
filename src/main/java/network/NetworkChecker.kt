/*
 * Checks whether the device has usable network and runs actions only when it does. Otherwise it
 * shows a network error string. Below Android M it asks the active NetworkInfo whether it is
 * available. From M on, the active network must be validated.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import app.context.AppContext
import app.drawable.StringResIds
import common.ui.showRes

/**
 * 网络工具类
 */
object NetworkChecker {
    /**
     * 是否有可用网络
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        // A null context counts as no network.
        if (context != null) {
            val connectivityManager = context.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager

            // 版本验证
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // 安卓6.0以下
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo != null) {
                    return networkInfo.isAvailable
                }
            } else {
                // Both a missing active network and missing capabilities give false.
                val network = connectivityManager.activeNetwork ?: return false
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

                // 检查网络是否已验证可用
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * 运行需要网络的方法
     */
    fun runIfNetworkAvailable(runAction:() -> Unit) {
       if (isNetworkAvailable(AppContext.getContext())){
            runAction.invoke()
       } else {
           StringResIds.common_net_error.showRes()
       }
    }
}
