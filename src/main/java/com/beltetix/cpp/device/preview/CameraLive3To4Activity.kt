package com.beltetix.cpp.device.preview

import android.content.res.Configuration
import android.view.View
import app.protocol.isLandscape
import app.protocol.setFullScreen
import app.route.intents.PageRouter
import com.beltetix.common.database.entities.Device
import com.beltetix.cpp.databinding.ActivityCameraLive3To4Binding
import common.ui.setDebouncedClickListener
import device.ui.setProductName
import device.ui.showDeviceErrors

/**
 * 3:4 摄像头实时预览页面: the live page of a device with resolution 1, which its card opens with the
 * DEVICE_DATA route. It is the live page (BaseCameraLiveActivity) on the 3:4 set (activity_camera_live_3_to_4,
 * CameraLivePlay3To4View), with the views that layout has; its playback entry opens the 3:4 playback page.
 */
class CameraLive3To4Activity : BaseCameraLiveActivity<ActivityCameraLive3To4Binding>() {

    override fun connectPreview() = binding.cameraLiveView.videoLiveConnect()

    override fun startPreview() = binding.cameraLiveView.startPreview()

    override fun stopPreview() = binding.cameraLiveView.stopPreview()

    override fun restoreWindow() = binding.cameraLiveView.restoreWindowOrientation()

    override fun playbackRoute(dev: Device) = PageRouter.DeviceRoutes.deviceTypeCheck(dev, 0)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val landscape = this.isLandscape
        setFullScreen(landscape)
        binding.titleContainer.visibility = if (landscape) View.GONE else View.VISIBLE
        binding.containerLayout.visibility = if (landscape) View.GONE else View.VISIBLE
    }

    override fun setupViews() {
        setFullScreen(false)
        super.setupViews()
        feedPlanViewModel.devDataLiveData.observe(this) { devData ->
            devData?.showDeviceErrors(binding.deviceErrorLayout)
        }
        binding.cameraLiveView.initPreview(cameraLiveViewModel, tutkUid, cipherKey)
        cameraLiveViewModel.device?.let { binding.marketName.setProductName(it) }
        binding.oneClickSnackLayout.setOnClickListener { oneClickSnack() }
        binding.playbackLayout.setDebouncedClickListener(2000L) { openCardPlayback() }
    }
}
