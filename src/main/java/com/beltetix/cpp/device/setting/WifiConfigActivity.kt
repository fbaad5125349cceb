/*
 * Shows Wi-Fi details passed in the intent and turns the RSSI into a percentage, a four-level
 * strength icon and a tip text. setupViews runs this conversion once, with the intent's RSSI.
 */
package com.beltetix.cpp.device.setting

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import app.context.AppContext
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityWifiConfigBinding
import app.common.VLog
import app.res.DrawableIds
import app.res.StringIds
import app.protocol.orDefault

/**
 * 查看WiFi参数
 */
class WifiConfigActivity : BaseTitleBackActivity<ActivityWifiConfigBinding>() {

    override fun getTitleText(): String = getString(StringIds.title_wifi_config)

    var wifiName: String = ""
    var wifiBssid: String = ""
    var wifiRssi: Int = 0

    fun updateSignalStrength(rssi: Int) {
        // From API 30 the system signal level is computed but only logged; the displayed values do
        // not use it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val manager = AppContext.getContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
            val level = manager.calculateSignalLevel(rssi)
            VLog.debug(tag, level)
        }

        // Maps dBm linearly to percent: -60 gives 40*2 = 80, -40 gives 120, capped to 100, and
        // -110 gives -20, raised to 0 by the next line.
        val signal = minOf(100, (rssi + 100) * 2)
        val strength = maxOf(0, signal)

        binding.divStrength.setContent(content = strength.toString()  + "%")

        //信号强度显示
        val imageId: Int
        // Splits 0–100 into quarters: 25% gives level 1, 26% gives level 2 and 80% gives level 4.
        val strengthLevel = when (strength) {
            in 0 until 26 -> 1
            in 26 until 51 -> 2
            in 51 until 76 -> 3
            in 76 until 101 -> 4
            else -> 0
        }
        imageId = when(strengthLevel) {
            1 -> DrawableIds.ic_net_strength_1
            2 -> DrawableIds.ic_net_strength_2
            3 -> DrawableIds.ic_net_strength_3
            4 -> DrawableIds.ic_net_strength_4
            else -> DrawableIds.ic_net_strength_0
        }
        binding.ivStrength.setImageResource(imageId)

        //Rssi值
        val rssiText = orDefault(rssi.toString(), "Unknown") + "dBm"
        binding.divRssi.setContent(content = rssiText)

        //提示内容
        binding.tvDes.text = getString(
            when(strengthLevel) {
                1, 2 -> StringIds.tips_please_device_and_router_near
                3, 4 -> StringIds.tips_internet_good
                else -> StringIds.tips_internet_bad
            }
        )
    }

    override fun handleIntent(intent: Intent) {
        wifiName = intent.getStringExtra("wifi_name") ?: ""
        wifiBssid = intent.getStringExtra("wifi_bssid") ?: ""
        // A missing RSSI defaults to 0, which the formula shows as 100% and level 4.
        wifiRssi = intent.getIntExtra("wifi_rssi", 0)
    }

    override fun setupViews() {
        //wifi信号强度
        updateSignalStrength(wifiRssi)

        binding.divName.setContent(content = wifiName)
        binding.divMac.setContent(content = wifiBssid)
    }

}
