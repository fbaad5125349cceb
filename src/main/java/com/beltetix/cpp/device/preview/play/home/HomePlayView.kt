/*
 * Hosts the home preview card by inflating the preview layout, wiring a HomePlayHandler for its
 * video monitor into the control view, and sizing the monitor from the device resolution. The
 * pause, reset and camera-switch calls all forward to that control view.
 */
package com.beltetix.cpp.device.preview.play.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.protocol.choose
import app.protocol.clipToRoundedOutline
import app.res.ViewIds
import com.beltetix.common.database.entities.Device
import com.beltetix.cpp.databinding.ViewDevicePreviewBinding
import com.beltetix.cpp.device.data.DevData
import com.beltetix.cpp.device.data.DevUpdateData
import com.beltetix.cpp.device.viewmodel.DeviceViewModel

class HomePlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
	FrameLayout(context, attrs, defStyleAttr) {

	val binding = ViewDevicePreviewBinding.inflate(LayoutInflater.from(context), this, true)

	/**
	 * The container is rounded by 12. Each call builds a new handler that registers itself on the
	 * lifecycle, so each call adds one more observer.
	 */
	fun attachHandler(lifecycle: Lifecycle, activity: FragmentActivity, viewModel: DeviceViewModel) {
		binding.clContainer.clipToRoundedOutline(12)

		val videoMonitor = binding.videoMonitor
		val handler = HomePlayHandler(activity, viewModel, lifecycle, videoMonitor)

		binding.vCtrl.setPlayHandler(handler)
	}

	fun isPaused(): Boolean = binding.vCtrl.isPaused()
	fun stopPlayback() = binding.vCtrl.pausePlayback()
	fun resetStates() = binding.vCtrl.resetStates()

	/**
	 * The container's current constraints are cloned before the ratio changes, so all other
	 * constraints stay as they were. A resolution of 0 gives the monitor h,16:9, and any other
	 * value, such as 1, gives h,3:4.
	 */
	fun applyDevice(devData: DevData, device: Device) {
		binding.vCtrl.bindDevice(devData, device)

		val resolution = device.resolution
		val constraintSet = ConstraintSet()
		constraintSet.clone(binding.clContainer)
		constraintSet.setDimensionRatio(ViewIds.video_monitor, choose(resolution == 0, "h,16:9", "h,3:4"))
		constraintSet.applyTo(binding.clContainer)
	}

	fun applyDevUpdate(devUpdateData: DevUpdateData) {
		binding.vCtrl.updateCameraSwitch(devUpdateData)
	}
}
