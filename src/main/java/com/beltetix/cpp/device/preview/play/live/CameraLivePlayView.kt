/*
 * Hosts the live TUTK video for one device and sizes it for each orientation. bindPreview must run
 * first: it stores the view model and credentials, marks the controller ready once the monitor
 * reports it is ready, hands the monitor and view model to the controller, and shows the scale
 * guide once. connectMainChannel checks the device's online status on the IO dispatcher before it
 * reconnects or starts the channel, or it shows a no-permission error that also posts a close
 * event for the hosting activity. startPreview and stopPreview both call startTutkPlay on the same
 * channel, differing only in the video flag. Every configuration change switches the layout
 * between full-screen landscape and a 16:9 portrait box.
 */
package com.beltetix.cpp.device.preview.play.live

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.protocol.choose
import app.protocol.isLandscape
import app.camera.CameraManager
import app.common.VLog
import app.util.AppEventUtils
import app.drawable.StringResIds
import app.res.ViewIds
import common.ui.showResFor
import device.DeviceStore
import android.app.Activity
import preview.BaseTutkPlayView
import com.beltetix.cpp.databinding.LayoutCameraLiveBinding
import com.beltetix.cpp.device.data.DeviceDataRepo
import com.beltetix.cpp.device.preview.viewmodel.CameraLiveViewModel
import com.tutk.IOTC.camera.InterfaceCtrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CameraLivePlayView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseTutkPlayView(context, attributeSet, defStyleAttr) {

    /**
     * bindPreview sets this; it must be called before anything else reaches it.
     */
    private lateinit var viewModel: CameraLiveViewModel

    private val binding: LayoutCameraLiveBinding =
        LayoutCameraLiveBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Resolved on first use. The one-time guide flag is stored there, so it persists across
     * screens.
     */
    private val pref by lazy { DeviceStore.instance }

    companion object

    fun bindPreview(
        viewModel: CameraLiveViewModel, uid: String, password: String
    ) {
        this.viewModel = viewModel
        // Falls back to an empty uuid when the view model has no device. connectMainChannel passes
        // this uuid to getOnlineStatus.
        this.uuid = viewModel.device?.uuid ?: ""
        this.uid = uid
        this.password = password

        binding.videoMonitor.TK_setMonitorListener(object : InterfaceCtrl.SimpleMonitorListener() {
            override fun monitorIsReady(channel: Int, isHwDecode: Boolean) {
                // The controller is told that the monitor is ready only from this decoder
                // callback, which also reports the channel and whether hardware decoding is used.
                binding.controllerView.markMonitorReady()
                VLog.debug("tutkDebug", "monitorIsReady -> channel = $channel, isHwDecode = $isHwDecode")
            }
        })
        // The monitor is handed over before bindViewModel builds the portrait OSD view.
        binding.controllerView.setVideoMonitor(binding.videoMonitor)

        binding.controllerView.bindViewModel(viewModel)
        binding.guideContainer.apply {
            // The guide stays visible until the first tap. The tap clears the stored flag, so
            // later binds keep the guide hidden.
            visibility = if (pref.needShowScaleGuide) VISIBLE else GONE
            setOnClickListener {
                visibility = GONE
                pref.needShowScaleGuide = false
            }
        }
    }

    override fun showErrorMessage(@StringRes text: Int) {
        // The message shows for 800 ms. The close event is posted straight after, keyed by the
        // host activity's intent action, or an empty string when that action is null.
        text.showResFor(800L)
        // The context must be an Activity, otherwise the cast throws.
        AppEventUtils.postCloseActivity((context as Activity).intent.action.orEmpty())
    }

    fun refreshDebugInfo() {
        binding.controllerView.refreshDebugInfo()
    }

    fun restoreWindowOrientation() = binding.controllerView.restoreWindowOrientation()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The base class handles the change first, then the container and controller sizes are
        // recomputed for the new orientation.
        updateLayoutRatio()
    }

    private fun updateLayoutRatio() {
        val controllerParams = binding.controllerView.layoutParams as ConstraintLayout.LayoutParams
        val containerParams = binding.videoContainer.layoutParams as ConstraintLayout.LayoutParams
        // In landscape the view fills its parent. The video container's width is left at 0, so it
        // follows the constraint ratio, and the controller covers the whole area.
        if (context.isLandscape) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            containerParams.apply {
                width = 0
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // The current constraints are cloned so that only the container's dimension ratio
            // changes before they are applied back.
            ConstraintSet().apply {
                clone(binding.container)
                setDimensionRatio(ViewIds.fl_video_container, "h,9:16")
                applyTo(binding.container)
            }
            controllerParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // In portrait the height is 0 and follows the ratio. For example, a 1080 px wide
            // container gets a height of 1080 × 9 / 16 = 607.5 px.
            containerParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = 0
            }
            ConstraintSet().apply {
                clone(binding.container)
                setDimensionRatio(ViewIds.fl_video_container, "h,16:9")
                applyTo(binding.container)
            }
            controllerParams.apply {
                // A size of 0 makes the controller follow its constraints instead of filling the
                // parent, unlike in landscape.
                width = 0
                height = 0
            }
        }
    }

    fun connectMainChannel(fromQualityDialog: Boolean = false) {
        VLog.debug("tutkDebug", "预览页面连接主通道" + fromQualityDialog.choose("，由密码错误触发", ""))
        MainScope().launch(Dispatchers.IO) {
            DeviceDataRepo.getOnlineStatus(uuid).run {
                // errorCode 0 continues the connection, and 340224 shows the no-permission message
                // and closes the page. Any other code does nothing.
                when (errorCode) {
                    0 -> {
                        if (fromQualityDialog) {
                            // When called from the quality dialog, the current channel is
                            // disconnected before handleNewProfile reconnects using this status
                            // reply.
                            kyCameraMgr.disconnect(channel)
                            handleNewProfile(this)
                        } else if (!kyCameraMgr.isConnected) {
                            // A main channel that came up before this reply (the page's picture may
                            // show already) is kept: connecting it again without video stops it.
                            startTutkPlay(uid, password, channel, false)
                        }
                    }

                    340224 -> showErrorMessage(StringResIds.common_no_permission)
                }
            }
        }
    }

    /**
     * 启动预览
     */
    fun startPreview() {
        VLog.debug("tutkDebug", "设备预览，绑定 videoMonitor")
        // The monitor is attached to the channel before startTutkPlay is called with video
        // enabled.
        kyCamera.KY_SetVideoMonitor(binding.videoMonitor, channel)
        startTutkPlay(uid, password, channel, true)
    }

    /**
     * 停止预览
     */
    fun stopPreview() {
        VLog.debug("tutkDebug", "预览页面关闭预览")
        // Stopping only repeats the start call with video off. The channel stays connected until
        // disconnectChannel is called.
        startTutkPlay(uid, password, channel, false)
    }

    fun disconnectChannel() {
        // Disconnects through the shared CameraManager instance rather than kyCameraMgr.
        CameraManager.instance.disconnect(channel)
        VLog.debug("tutkDebug", "预览页面，断开 channel 的连接")
    }


}
