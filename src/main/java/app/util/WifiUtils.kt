/*
 * Fetches current Wi-Fi connection info after the location service check and the location
 * permission request, and cleans SSID strings reported by the system.
 */
package app.util

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import androidx.fragment.app.FragmentActivity
import app.context.AppContext

object WifiUtils {
    fun getWifiInfo(): WifiInfo {
        return (AppContext.getContext().getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo
    }

    fun requestWifiInfo(fragmentActivity: FragmentActivity, successAction: (WifiInfo?) -> Unit) {
        // The permission request runs only inside the judgeLocationService callback, and on denial
        // successAction receives null instead of info.
        PermissionUtils.judgeLocationService(fragmentActivity) {
            PermissionUtils.requestLocationPermission(
                fragmentActivity,
                onGranted = {
                    successAction.invoke(getWifiInfo())
                },
                onDenied = {
                    successAction.invoke(null)
                }
            )
        }
    }

    fun isUnknownSsid(ssid: String?): Boolean {
        if (ssid == null || ssid.isEmpty()) {
            return true
        }
        // Both placeholder strings count as having no SSID, the same as null or empty.
        if (ssid == "<unknown ssid>" || ssid == "0x") {
            return true
        }
        return false
    }

    fun normalizeSsid(rawSsid: String?): String {
        if (rawSsid == null || rawSsid.isEmpty() || isUnknownSsid(rawSsid)) {
            return ""
        }
        val ssid = rawSsid
        // Strip the surrounding quotes the system adds to the SSID
        if (ssid.startsWith("\"") && ssid.length > 2) {
            return ssid.substring(1, ssid.length - 1)
        }
        return ssid
    }
}
