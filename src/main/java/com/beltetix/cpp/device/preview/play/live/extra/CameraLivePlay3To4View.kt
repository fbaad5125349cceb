/*
 * Wraps the TUTK video monitor and the live controller in a 3:4 container, and initPreview wires
 * the two together. initPreview must run before the connect and preview calls, since they use the
 * uid, password and uuid it sets. videoLiveConnect checks the device's online status off the main
 * thread, then either reconnects with a new profile or starts the main channel. startPreview and
 * stopPreview bind the monitor and start or stop video on the same channel. Orientation changes
 * switch the video box between a full-height 16:9 size and constraint-driven sizing.
 */
package com.beltetix.cpp.device.preview.play.live.extra

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.CameraManager
import app.common.VLog
import app.drawable.StringResIds
import app.protocol.choose
import app.protocol.isLandscape
import app.util.AppEventUtils
import app.util.ScreenUtils
import common.ui.showResFor
import com.beltetix.cpp.databinding.LayoutCameraLive3To4Binding
import device.DeviceStore
import com.beltetix.cpp.device.data.DeviceDataRepo
import preview.BaseTutkPlayView
import com.beltetix.cpp.device.preview.viewmodel.CameraLiveViewModel
import com.tutk.IOTC.camera.InterfaceCtrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.math.min

// 3:4 视频容器
class CameraLivePlay3To4View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseTutkPlayView(context, attrs, defStyleAttr) {

    companion object

    /**
     * Shared device store, resolved on first use, that holds the scale-guide flag.
     */
    private val pref: DeviceStore by lazy {
        DeviceStore.instance
    }

    internal lateinit var viewModel: CameraLiveViewModel
    /**
     * Inflated with attachToParent set to true, so the layout's children sit inside this view from
     * construction.
     */
    private val binding: LayoutCameraLive3To4Binding = LayoutCameraLive3To4Binding.inflate(LayoutInflater.from(context),this,true)

    // 错误处理
    override fun showErrorMessage(errorResId: Int) {
        // Shows the message, then posts a close event keyed by the host Activity's intent action,
        // or an empty string when that action is null. The context must be an Activity, or the
        // cast throws.
        errorResId.showResFor(800)
        AppEventUtils.postCloseActivity((context as android.app.Activity).intent.action.orEmpty())
    }


    // 释放资源
    fun disconnectPreview() {
        CameraManager.instance.disconnect(channel)
        VLog.debug("tutkDebug", "预览页面，断开 channel 的连接")
    }

    // 相机初始化
    fun initPreview(viewModel: CameraLiveViewModel, uid: String, password: String) {
        this.viewModel = viewModel
        // Falls back to an empty string when the view model has no device.
        uuid = viewModel.device?.uuid ?: ""
        this.uid = uid
        this.password = password

        // The controller is marked ready only when the monitor calls back monitorIsReady.
        binding.videoMonitor.TK_setMonitorListener(object : InterfaceCtrl.SimpleMonitorListener() {
            override fun monitorIsReady(channel: Int, isHwDecode: Boolean) {
                binding.controllerView.markMonitorReady()
                VLog.debug(
                    "tutkDebug",
                    "monitorIsReady -> channel = $channel, isHwDecode = $isHwDecode"
                )
            }
        })
        binding.controllerView.setVideoMonitor(binding.videoMonitor, false)
        binding.controllerView.attachViewModel(viewModel)
        // The guide shows while the stored flag is true. A tap hides it and clears the flag, so
        // later pages skip it.
        binding.clGuideContainer.visibility = when (pref.needShowScaleGuide) {
            true -> VISIBLE
            false -> GONE
        }
        binding.clGuideContainer.setOnClickListener {
            it.visibility = GONE
            pref.needShowScaleGuide = false
        }
    }

    // 切换横屏
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutForOrientation()
    }

    fun toggleOsd() {
        binding.controllerView.toggleOsd()
    }

    fun restoreWindowOrientation() {
        binding.controllerView.restoreWindowOrientation()
    }

    // 横竖屏布局调整
    private fun updateLayoutForOrientation() {
        val controllerLayoutParams =
            binding.controllerView.layoutParams as ConstraintLayout.LayoutParams
        val videoContainerLayoutParams =
            binding.flVideoContainer.layoutParams as ConstraintLayout.LayoutParams
        // In landscape the video box takes the screen's short side as its height and 16/9 of it as
        // its width. For example, a 1080-pixel short side gives 1920 by 1080, and the controller
        // fills the view.
        if (context.isLandscape) {
            layoutParams.width = MATCH_PARENT
            layoutParams.height = MATCH_PARENT

            val displayMetrics = ScreenUtils.getRealDisplayMetrics(context)
            val screenShortHeight = min(displayMetrics.widthPixels, displayMetrics.heightPixels)

            val testWidth = screenShortHeight * 16 / 9

            videoContainerLayoutParams.width = testWidth
            videoContainerLayoutParams.height = screenShortHeight

            controllerLayoutParams.width = MATCH_PARENT
            controllerLayoutParams.height = MATCH_PARENT
        } else {
            layoutParams.width = MATCH_PARENT
            layoutParams.height = WRAP_CONTENT

            // In ConstraintLayout a size of 0 means match constraints, so portrait sizes come from
            // the layout's constraints while this view wraps its content.
            videoContainerLayoutParams.width = 0
            videoContainerLayoutParams.height = 0

            controllerLayoutParams.width = 0
            controllerLayoutParams.height = 0
        }
    }


    // 开始/停止视频直播
    fun videoLiveConnect(force: Boolean = false) {
        VLog.debug("tutkDebug", "绑定 videoMonitor，channel = $channel")
        VLog.debug("tutkDebug", "预览页面连接主通道" + choose(force, "，由密码错误触发", ""))
        // The status lookup runs on the IO dispatcher. Error codes other than the two handled here
        // are ignored.
        MainScope().launch(Dispatchers.IO) {
            val onlineStatus = DeviceDataRepo.getOnlineStatus(uuid)
            when (onlineStatus.errorCode) {
                0 -> {
                    // With force, the channel is torn down first and the returned profile is
                    // applied, rather than reusing the existing connection.
                    if (force) {
                        kyCameraMgr.disconnect(channel)
                        handleNewProfile(onlineStatus)
                    } else if (!kyCameraMgr.isConnected)
                        // A main channel that came up before this reply (the page's picture may
                        // show already) is kept: connecting it again without video stops it.
                        startTutkPlay(uid, password, channel, false)
                }

                // This code maps to the no-permission message, and showErrorMessage then also
                // closes the page.
                340224 -> showErrorMessage(StringResIds.common_no_permission)
            }
        }
    }

    //开始预览
    fun startPreview() {
        // The monitor is bound to the channel before TUTK starts, and the last argument enables
        // video.
        VLog.debug("tutkDebug", "设备预览，绑定 videoMonitor")
        // 绑定 Monitor
        kyCamera.KY_SetVideoMonitor(binding.videoMonitor, channel)

        // 启动 Tutk
        startTutkPlay(uid, password, channel, true)
    }

    //停止预览
    fun stopPreview() {
        VLog.debug("tutkDebug", "预览页面关闭预览")
        // Starting with video disabled stops the video on a channel that is already up.
        startTutkPlay(uid, password, channel, false)
    }

}
