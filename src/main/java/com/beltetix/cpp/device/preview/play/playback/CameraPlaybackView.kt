/*
 * Hosts the TUTK video monitor and the playback controller inflated from
 * LayoutCameraPlaybackBinding. bind stores the device identity and credentials, hooks monitor
 * readiness into the controller, and sizes the controller by playback type. startPlayback,
 * pausePlayback, resumePlayback and stopPlayback drive the device through kyCamera control codes
 * and startTutkPlay on the current channel. A channel of 0 makes startPlayback, pausePlayback and
 * stopPlayback return without doing anything. applyLayout switches between a full-screen black
 * layout and a white portrait layout on every configuration change.
 */
package com.beltetix.cpp.device.preview.play.playback

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import app.camera.CameraManager
import app.common.VLog
import app.drawable.ColorRes
import app.drawable.StringResIds
import app.protocol.choose
import app.protocol.isLandscape
import app.protocol.sendPlaybackControl
import app.res.ViewIds
import app.route.intents.RouteTable.RouteConstants
import app.util.AppEventUtils
import common.ui.showResFor

import com.beltetix.cpp.databinding.LayoutCameraPlaybackBinding
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.preview.viewmodel.CameraPlaybackViewModel
import com.tutk.IOTC.camera.InterfaceCtrl

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers

import preview.BaseTutkPlayView

class CameraPlaybackView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseTutkPlayView(context, attrs, defStyleAttr) {

    private val binding: LayoutCameraPlaybackBinding
    private lateinit var viewModel: CameraPlaybackViewModel

    init {
        // attachToRoot is true, so the layout's views become children of this view.
        binding = LayoutCameraPlaybackBinding
            .inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Shows the message for 800 ms, then posts a close event for both the live and playback
     * routes.
     */
    override fun showErrorMessage(resId: Int) {
        resId.showResFor(800L)
        AppEventUtils.postCloseActivity(
            RouteConstants.liveRoute, RouteConstants.playbackRoute
        )
    }

    fun bind(
        viewModel: CameraPlaybackViewModel, playbackType: Int, uid: String, password: String
    ) {
        this.viewModel = viewModel

        // Falls back to an empty uuid when the view model has no device.
        this.uuid = viewModel.getDevice()?.uuid ?: ""
        this.uid = uid
        this.password = password

        // When the monitor reports that it is ready, the controller is marked ready.
        binding.videoMonitor.TK_setMonitorListener(object : InterfaceCtrl.SimpleMonitorListener() {
            override fun monitorIsReady(ch: Int, isHWDecode: Boolean) {
                binding.controllerView.markMonitorReady()
                VLog.debug("tutkDebug", "monitorIsReady -> channel = $ch, isHwDecode = $isHWDecode")
            }
        })

        // The monitor is handed to the controller before controllerView.bind adds its
        // sub-controllers and starts observing.
        binding.controllerView.setVideoMonitor(binding.videoMonitor)
        binding.controllerView.bind(viewModel, playbackType)

        val cs = ConstraintSet()
        cs.clone(binding.container)
        // The "h," prefix makes ConstraintLayout derive height from width. At a width of 1080,
        // type 0 ("16:15") gives a height of 1080*15/16 = 1012.5, and any other type ("16:16")
        // gives 1080.
        val ratioStr = choose(playbackType == 0, "h,16:15", "h,16:16")
        cs.setDimensionRatio(ViewIds.controller_view, ratioStr)
        cs.applyTo(binding.container)
    }

    /**
     * 停止播放并销毁相关资源
     */
    fun stopPlayback() {
        // Channel 0 is what startPlayback stores when no session is opened, so there is nothing to
        // tear down.
        if (channel == 0) {
            return
        }
        // Sends control 34, turns listening off, sends control 1 and then disconnects the channel
        // through CameraManager, in that order.
        kyCamera.sendPlaybackControl(34)
        kyCamera.KY_StartListen(context, channel, false)
        kyCamera.sendPlaybackControl(1)
        CameraManager.instance.disconnect(channel)

        VLog.debug("tutkDebug", "断开回放 channel = $channel 的连接")
    }

    /**
     * 暂停播放
     */
    fun pausePlayback() {
        if (channel == 0) {
            return
        }
        // Sends control 0 and restarts TUTK play with the flag false. resumePlayback uses 32 and
        // true.
        kyCamera.sendPlaybackControl(0)

        startTutkPlay(uid, password, channel, false)
    }

    /**
     * 恢复播放
     */
    fun resumePlayback() {
        VLog.debug("tutkDebug", "设备回放，绑定 videoMonitor")
        // Re-binds the monitor to the channel before sending the resume code. It does not check
        // for channel 0.
        kyCamera.KY_SetVideoMonitor(binding.videoMonitor, channel)
        VLog.debug("tutkDebug", "playbackResume 绑定 videoMonitor，channel = $channel")

        kyCamera.sendPlaybackControl(32)
        startTutkPlay(uid, password, channel, true)
    }

    /**
     * 播放本地设备录像
     *
     * @param channel tutk通道
     * @param causedByWrongPassword 当前操作是否由密码错误导致
     */
    fun startPlayback(channel: Int, causedByWrongPassword: Boolean) {
        // The channel is stored on this view and the controller before the zero check, so passing
        // 0 also makes later stop and pause calls return early.
        this.channel = channel
        binding.controllerView.channel = channel
        if (channel == 0) {
            return
        }

        VLog.debug("tutkDebug", "设备回放，绑定 videoMonitor")
        kyCamera.KY_SetVideoMonitor(binding.videoMonitor, channel)
        VLog.debug("tutkDebug", "playbackStart 绑定 videoMonitor，channel = $channel")

        VLog.debug(
            "tutkDebug",
            "开启回放，channel = $channel" + choose(causedByWrongPassword, "，由密码错误触发", "")
        )

        // Queries the online status on the IO dispatcher. Code 0 starts TUTK play, 340224 shows
        // the no-permission message and closes, and any other code does nothing.
        MainScope().launch(Dispatchers.IO) { // 判断设备状态
            when (DeviceDataRepo.getOnlineStatus(uuid).errorCode) {
                0 -> {
                    // 设备在线
                    startTutkPlay(uid, password, channel, true)
                }

                340224 -> showErrorMessage(StringResIds.common_no_permission)
            }
        }
    }

    /**
     * Turns listening on for the current channel. It mirrors the false call in stopPlayback.
     */
    fun observeStartListen() {
        kyCamera.KY_StartListen(context, channel, true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs after super so the layout follows the new orientation.
        applyLayout()
    }

    fun startController() {
        binding.controllerView.startPlayer()
    }

    fun restoreWindowOrientation() {
        binding.controllerView.restoreWindowOrientation()
    }

    /**
     * 设置全屏/半屏布局
     */
    private fun applyLayout() {
        // Casts both layout params, so both children must sit directly in a ConstraintLayout.
        val lpController = binding.controllerView.layoutParams as ConstraintLayout.LayoutParams
        val lpVideoContainer = binding.videoContainer.layoutParams as ConstraintLayout.LayoutParams

        if (context.isLandscape) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

            binding.container.setBackgroundColor(
                ContextCompat.getColor(
                    context, ColorRes.common_black_color
                )
            )

            // The width is match-constraint, so ConstraintLayout derives it from the full height
            // and the ratio set below.
            lpVideoContainer.width = 0
            lpVideoContainer.height = ViewGroup.LayoutParams.MATCH_PARENT

            val cs = ConstraintSet()
            cs.clone(binding.container)
            cs.setDimensionRatio(ViewIds.fl_video_container, "h,9:16")
            cs.applyTo(binding.container)

            // 最大化展示视频和控制区域
            lpController.width = ViewGroup.LayoutParams.MATCH_PARENT
            lpController.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            binding.container.setBackgroundColor(
                ContextCompat.getColor(context, ColorRes.common_white_color)
            )

            // The height is match-constraint, so "h,16:9" derives it from the width. At a width of
            // 1080 that gives 1080*9/16 = 607.5.
            lpVideoContainer.width = ViewGroup.LayoutParams.MATCH_PARENT
            lpVideoContainer.height = 0

            val cs = ConstraintSet()
            cs.clone(binding.container)
            cs.setDimensionRatio(ViewIds.fl_video_container, "h,16:9")
            cs.applyTo(binding.container)

            // 默认展示视频和控制区域
            lpController.width = 0
            lpController.height = 0
        }
    }
}
