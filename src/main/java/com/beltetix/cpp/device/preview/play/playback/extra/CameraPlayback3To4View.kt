/*
 * Hosts a TUTK video monitor and its 3:4 playback controller, and drives a device's playback
 * channel through kyCamera. bindViewModel must run first: it stores the uuid and credentials,
 * links the monitor to the controller and sets the controller's ratio. startPlayback then records
 * the channel, binds the monitor and starts playback after an online-status check on an IO
 * coroutine. disconnectPlayback, reconnectPlayback and resumePlayback reuse the stored channel and
 * credentials, and a channel of 0 stands for no playback.
 */
package com.beltetix.cpp.device.preview.play.playback.extra

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.camera.CameraManager
import app.common.VLog
import app.drawable.StringResIds
import app.protocol.choose
import app.protocol.isLandscape
import app.protocol.sendPlaybackControl
import app.res.ViewIds
import app.route.intents.RouteKeys.RouteConstants
import app.util.AppEventUtils
import app.util.ScreenUtils
import com.beltetix.cpp.databinding.LayoutCameraPlayback3To4Binding
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.preview.viewmodel.CameraPlaybackViewModel
import com.tutk.IOTC.camera.InterfaceCtrl
import common.ui.showResFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import preview.BaseTutkPlayView
import kotlin.math.max
import kotlin.math.min

class CameraPlayback3To4View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseTutkPlayView(context, attrs, defStyleAttr) {

    private val binding = LayoutCameraPlayback3To4Binding.inflate(LayoutInflater.from(context), this, true)

    private lateinit var viewModel: CameraPlaybackViewModel

    /**
     * Only its children are cancelled on detach, so the scope stays usable if the view is attached
     * again.
     */
    private val playbackScope = MainScope()

    fun bindViewModel(vm: CameraPlaybackViewModel, type: Int, uid: String, password: String) {
        viewModel = vm
        // Falls back to an empty uuid when the view model has no device; startPlayback later
        // queries online status with this value.
        this@CameraPlayback3To4View.uuid = vm.getDevice()?.uuid ?: ""
        this@CameraPlayback3To4View.uid = uid
        this@CameraPlayback3To4View.password = password
        binding.videoMonitor.TK_setMonitorListener(object: InterfaceCtrl.SimpleMonitorListener() {
            override fun monitorIsReady(channel: Int, isHwDecode: Boolean) {
                binding.controllerView.markMonitorReady()
                VLog.debug("tutkDebug", "monitorIsReady -> channel = $channel, isHwDecode = $isHwDecode")
            }
        })
        binding.controllerView.setVideoMonitor(binding.videoMonitor,false)
        binding.controllerView.initialize(vm, type)

        // 播放控制页面
        ConstraintSet().apply {
            clone(binding.container)
            setDimensionRatio(ViewIds.controller_view,
                (type == 0).choose("h,3:5.8", "h,16:16"))
            applyTo(binding.container)
        }
    }

    /**
     * 断开当前回放通道的连接
     */
    fun disconnectPlayback() {
        // Channel 0 means nothing is playing, so no control commands are sent.
        if (channel == 0) {
            return
        }
        // Sends control 34, stops listening on the channel, sends control 1 and only then drops
        // the channel connection through CameraManager.
        kyCamera.sendPlaybackControl(34)
        kyCamera.KY_StartListen(context, channel, false)
        kyCamera.sendPlaybackControl(1)
        CameraManager.instance.disconnect(channel)
        VLog.debug("tutkDebug", "断开回放 channel = $channel 的连接")
    }

    /**
     * 重新连接当前回放通道
     */
    fun reconnectPlayback() {
        if (channel == 0) {
            return
        }
        // Unlike resumePlayback, the monitor is not rebound here and startTutkPlay gets false as
        // its last argument.
        kyCamera.sendPlaybackControl(0)
        startTutkPlay(uid, password, channel, false)
    }

    /**
     * 恢复回放
     */
    fun resumePlayback() {
        VLog.debug("tutkDebug", "设备回放，绑定 videoMonitor")
        // Rebinds the monitor to the last stored channel without checking it for 0, then sends
        // control 32 before restarting play.
        kyCamera.KY_SetVideoMonitor(binding.videoMonitor, channel)
        VLog.debug("tutkDebug", "playbackResume 绑定 videoMonitor，channel = $channel")
        kyCamera.sendPlaybackControl(32)
        startTutkPlay(uid, password, channel, true)
    }

    fun startPlayback(channel: Int, byPasswordError: Boolean = false) {
        // The channel is stored on both views before the 0 check, so passing 0 also turns later
        // disconnect and reconnect calls into no-ops.
        this.channel = channel
        binding.controllerView.channel = channel
        if (channel == 0) {
            return
        }
        VLog.debug("tutkDebug", "设备回放，绑定 videoMonitor")
        kyCamera.KY_SetVideoMonitor(binding.videoMonitor, channel)
        VLog.debug("tutkDebug", "playbackStart 绑定 videoMonitor，channel = $channel")
        VLog.debug("tutkDebug", "开启回放，channel = ${channel}${byPasswordError.choose("，由密码错误触发", "")}")

        // The online-status request runs off the main thread, and startTutkPlay and
        // showErrorMessage are then called from this IO coroutine.
        playbackScope.launch(Dispatchers.IO) {
            val response = DeviceDataRepo.getOnlineStatus(uuid)
            // If the view was detached while the request ran, its cancellation stops here before
            // any play starts.
            ensureActive()
            when (response.errorCode) {
                0 -> {
                    startTutkPlay(uid, password, channel, true)
                }

                // Any error code other than 0 and this one is ignored, leaving playback unstarted.
                340224 -> {
                    showErrorMessage(StringResIds.common_no_permission)
                }
            }
        }
    }

    fun startListening() {
        kyCamera.KY_StartListen(context, channel, true)
    }

    /**
     * In landscape the video fills the real display with its long edge as width, e.g. metrics of
     * 1080x2400 give 2400x1080 whichever way they are reported. In portrait, 0 means
     * match-constraint for ConstraintLayout children, so the constraints, including the
     * controller's ratio, size both views again.
     */
    private fun adjustLayoutForOrientation() {
        val controllerParams =
            binding.controllerView.layoutParams as ConstraintLayout.LayoutParams
        val videoParams = binding.videoContainer.layoutParams as ConstraintLayout.LayoutParams
        if (context.isLandscape) {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            val metrics = ScreenUtils.getRealDisplayMetrics(context)
            val width = max(metrics.widthPixels, metrics.heightPixels)
            val height = min(metrics.widthPixels, metrics.heightPixels)

            videoParams.width = width
            videoParams.height = height

            controllerParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            controllerParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
        } else {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT

            videoParams.width = 0
            videoParams.height = 0

            controllerParams.width = 0
            controllerParams.height = 0
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustLayoutForOrientation()
    }

    override fun onDetachedFromWindow() {
        // Cancels pending status checks before detaching, so a late response cannot start playback
        // on a detached view.
        playbackScope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    fun refreshDeviceInfo() {
        binding.controllerView.refreshPortraitHelper()
    }

    fun restoreWindowOrientation() {
        binding.controllerView.restoreWindowOrientation()
    }

    override fun showErrorMessage(resId: Int) {
        // After the message, posts a close-activity event keyed to the device page route and
        // DEVICE_TYPE_CHECK_ACTION.
        resId.showResFor(800)
        AppEventUtils.postCloseActivity(
            RouteConstants.devicePage(),
            RouteConstants.DEVICE_TYPE_CHECK_ACTION
        )
    }
}
