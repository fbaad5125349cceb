/*
 * Shows two switches, debug mode and video debug mode, each starting from its value in
 * CommonPrefs. Toggling a switch saves the new value to CommonPrefs and writes it to that switch's
 * LiveData. The LiveData observer then sets the switch to the same value. Turning debug mode on or
 * off also turns logging on or off in VLog, TutkLog and RetrofitClient. The video switch is shown
 * only in the inner API environment.
 */
package com.beltetix.cpp.me.setting

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityAdvanceSettingBinding
import camera2.TutkLog
import app.common.VLog
import network2.RetrofitClient
import app.preferences.CommonPrefs
import app.res.StringIds
import app.util.EnvironmentUtils

class AdvanceSettingActivity : BaseTitleBackActivity<ActivityAdvanceSettingBinding>() {

    override fun getTitleText(): String = getString(StringIds.label_advanced_setting)

    private val commonPrefs by lazy { CommonPrefs.instance }

    /**
     * Only the debug switch callback writes this value. Its observer, bound to this activity's
     * lifecycle, copies it back onto the switch and treats null as off.
     */
    private val debugModeLiveData by lazy { MutableLiveData<Boolean>() }

    private val videoDebugModeLiveData by lazy { MutableLiveData<Boolean>() }

    override fun setupViews() {

        // 调试模式状态监听
        debugModeLiveData.observe(this) { enable ->
            binding.debugMode.update(enable == true)
        }

        // 初始化调试模式开关
        binding.debugMode.update(commonPrefs.isDebugMode) { enabled ->
            VLog.setDebugMode(enabled)
            // Logging in VLog, TutkLog and RetrofitClient is switched from the same value, so
            // all three stay in step after every toggle.
            TutkLog.setEnabled(enabled)
            RetrofitClient.enableLog(enabled)

            // Saving the value here means the next setupViews starts the switch in this state,
            // while logging was already switched by the calls above.
            commonPrefs.isDebugMode = enabled
            debugModeLiveData.value = enabled
            VLog.info(tag, "调试模式切换，状态 = $enabled")
        }

        // 视频调试模式状态监听
        videoDebugModeLiveData.observe(this) { enable ->
            binding.videoDebugMode.update(enable == true)
        }

        // 初始化视频调试模式开关
        // 只有内测环境才显示视频调试模式开关
        binding.videoDebugMode.setVisibility(
            if (EnvironmentUtils.isInnerApiEnvironment()) View.VISIBLE
            else View.GONE
        )
        // The switch is set up from prefs even when it is GONE, so hiding it leaves the stored
        // video debug value unchanged.
        binding.videoDebugMode.update(commonPrefs.isVideoDebugMode) { enabled ->
            commonPrefs.isVideoDebugMode = enabled
            videoDebugModeLiveData.value = enabled
            VLog.info(tag, "视频参数调试模式切换，状态 = $enabled")
        }
    }
}
