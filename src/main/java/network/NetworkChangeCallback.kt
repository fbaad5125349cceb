/*
 * Reports network loss to the supplied callback with false. onAvailable only calls the base class,
 * so true is never sent.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import app.common.VLog

/**
 * 网络变化监听
 * onChangeAction 是监听的方法
 */
class NetworkChangeCallback(val onChangeAction: (Boolean) -> Unit) :ConnectivityManager.NetworkCallback() {
    val TAG = "cppNet"

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
    }

    /**
     * 该方法能确保，网络已连接断开
     */
    override fun onLost(network: Network) {
        super.onLost(network)
        onChangeAction.invoke(false)
        VLog.debug(TAG, "网络连接断开或切换")
    }
}
