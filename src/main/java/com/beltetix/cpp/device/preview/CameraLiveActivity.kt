/*
 * Runs a camera live-preview screen with a feeding panel: the four preview overrides pass connect,
 * start, stop and window-restore calls to cameraLiveView, and setupViews feeds device data and
 * feed records from feedPlanViewModel into the title, error layout and list, then wires the snack,
 * more, playback and cloud-storage buttons. Every configuration change calls updateSystemBars,
 * which switches the bars and controls between landscape and portrait layouts.
 */
package com.beltetix.cpp.device.preview

import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.beltetix.cpp.databinding.ActivityCameraLiveBinding
import com.beltetix.cpp.device.preview.adapter.CameraLiveFeedAdapter
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.google.gson.Gson
import app.camera.CameraManager
import common.ui.setDebouncedClickListener
import app.drawable.ColorRes
import app.protocol.isLandscape
import app.protocol.setFullScreen
import app.protocol.startIntent
import app.res.StringIds
import app.res.ViewIds
import app.route.intents.PageRouter
import device.ui.setProductName
import device.ui.showDeviceErrors
import device.ui.showSurplusGrainText

/**
 * 摄像头实时预览页面。
 */
class CameraLiveActivity : BaseCameraLiveActivity<ActivityCameraLiveBinding>() {

    /**
     * Created lazily on first use in setupViews; the same instance gets the empty view, the layout
     * manager binding and every later feed-record list.
     */
    private val feedAdapter: CameraLiveFeedAdapter by lazy { CameraLiveFeedAdapter() }

    override fun connectPreview() = binding.cameraLiveView.connectMainChannel()

    override fun startPreview() = binding.cameraLiveView.startPreview()

    override fun stopPreview() = binding.cameraLiveView.stopPreview()

    override fun restoreWindow() = binding.cameraLiveView.restoreWindowOrientation()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSystemBars()
    }

    /**
     * Full screen is requested before super.setupViews(), so the base setup runs with it already
     * applied.
     */
    override fun setupViews() {
        setFullScreen(true)
        super.setupViews()
        // A null devData leaves the views unchanged, so the "--" placeholder set below stays until
        // real data arrives.
        feedPlanViewModel.devDataLiveData.observe(this) { devData ->
            if (devData != null) {
                devData.showSurplusGrainText(binding.remainFoodTitle)
                devData.showDeviceErrors(binding.deviceErrorLayout)
            }
        }
        // A null list is passed on as null to setNewData rather than as an empty list.
        feedPlanViewModel.feedRecordLiveData.observe(this) { list ->
            feedAdapter.setNewData(list?.toMutableList())
        }

        // The preview view receives the view model together with tutkUid and cipherKey, and the
        // product name is shown only when a device is present.
        binding.cameraLiveView.bindPreview(cameraLiveViewModel, tutkUid, cipherKey)
        cameraLiveViewModel.device?.let { binding.marketName.setProductName(it) }

        binding.remainFoodTitle.text =
            getString(StringIds.device_remain_food_status_format, "--")
        binding.oneClickSnack.isSelected = true
        binding.oneClickSnack.setOnClickListener {
            oneClickSnack()
        }
        binding.more.setOnClickListener {
            runIfNotRecording {
                val device = cameraLiveViewModel.device
                if (device != null) {
                    val value = feedPlanViewModel.devDataLiveData.value
                    // The current device data is serialized with Gson and sent along with the
                    // device uuid; the JSON is null if nothing has loaded yet.
                    val json = value?.let { Gson().toJson(it) }
                    startIntent(PageRouter.DeviceRoutes.uuidDevData(device.uuid, json))
                }
            }
        }

        val emptyView = TextView(this).apply {
            text = getString(StringIds.tips_no_feeding_details)
            setTextColor(ContextCompat.getColor(this@CameraLiveActivity, ColorRes.common_text_secondary_color))
            textSize = 15f
            gravity = Gravity.CENTER
            // Both sizes are -1 (MATCH_PARENT), so the centered text fills the list area when
            // there are no records.
            layoutParams = ViewGroup.LayoutParams(-1, -1)
        }
        feedAdapter.setEmptyView(emptyView)
        binding.feedPlanList.layoutManager = LinearLayoutManager(this)
        binding.feedPlanList.adapter = feedAdapter

        binding.playbackEntry.setDebouncedClickListener(2000L) {
            openCardPlayback()
        }
        binding.cloudStorageEntry.setOnClickListener {
            runIfNotRecording {
                val device = cameraLiveViewModel.device
                if (device != null) {
                    startIntent(PageRouter.DeviceRoutes.deviceType(device, 1))
                }
            }
        }

        // When CameraManager reports no connection, the stream repository is disconnected with 0
        // and the debug info overlay is refreshed.
        if (!CameraManager.getInstance().isConnected) {
            streamRepository.disconnect(0)
            binding.cameraLiveView.refreshDebugInfo()
        }
    }

    private fun updateSystemBars() {
        val binding = binding
        // Both views are looked up as nullable, so a layout without the back or settings icon is
        // skipped by the ?. calls below.
        val back: ImageView? = binding.root.findViewById(ViewIds.iv_common_back)
        val setting: ImageView? = binding.root.findViewById(ViewIds.iv_setting)
        if (this.isLandscape) {
            setFullScreen(true)
            back?.visibility = View.GONE
            setting?.visibility = View.GONE
            binding.bottomContent.visibility = View.GONE
            // In landscape the content is not fitted to system windows and the navigation bar is
            // hidden, so the video can use the whole screen.
            ImmersionBar.with(this).fitsSystemWindows(false).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
        } else {
            setFullScreen(false)
            back?.visibility = View.VISIBLE
            setting?.visibility = View.VISIBLE
            binding.bottomContent.visibility = View.VISIBLE
            // Portrait restores window fitting and shows the bars, with dark status bar icons and
            // a white navigation bar.
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).hideBar(BarHide.FLAG_SHOW_BAR)
                .navigationBarColor(ColorRes.common_white_color).init()
        }
    }
}
