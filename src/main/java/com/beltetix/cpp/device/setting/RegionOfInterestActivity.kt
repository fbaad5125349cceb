/*
 * Shows and edits a device's region-of-interest settings through two switches backed by the view
 * model's roiLiveData. Each switch tap opens a delayed loading dialog and forwards the new state
 * to the view model; every emission of roiLiveData dismisses that dialog and redraws both
 * switches. Initial state comes from loadRoi, and onResume falls back to the intent JSON only when
 * nothing has been emitted yet.
 */
package com.beltetix.cpp.device.setting

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.common.database.entities.Device
import com.beltetix.cpp.databinding.ActivityRegionOfInterestBinding
import com.beltetix.cpp.device.data.ROIWrapper
import com.beltetix.cpp.device.setting.viewmodel.RegionOfInterestViewModel
import com.google.gson.Gson
import device.ui.isSwitchOn
import app.common.VLog
import app.popup.LoadingDialogHelper
import app.res.StringIds

class RegionOfInterestActivity: BaseTitleBackActivity<ActivityRegionOfInterestBinding>() {

    private val viewModel: RegionOfInterestViewModel by viewModels()

    private val loadingDialog: LoadingDialogHelper by lazy { LoadingDialogHelper.create(this, cancelable = false) }

    var deviceUuid: String = ""
    var roiInfoJson: String = ""

    private var device: Device? = null  //设备信息

    override fun getTitleText(): String = getString(StringIds.label_region_interest)

    override fun onResume() {
        super.onResume()

        // While no state is held yet, it is built from the intent JSON. Malformed JSON yields null,
        // which the observer shows as both switches off.
        if (viewModel.roiLiveData.value == null) {
            viewModel.roiLiveData.value = runCatching {
                Gson().fromJson(roiInfoJson, ROIWrapper::class.java)
            }.getOrNull()
        }
    }

    override fun handleIntent(intent: Intent) {
        // Without a device the activity finishes and returns before deviceUuid and roiInfoJson are
        // set.
        val deviceInfo = intent.getParcelableExtra<Device>("device_info") ?: run {
            VLog.error(tag, "deviceInfo == null")
            finish()
            return
        }
        device = deviceInfo

        deviceUuid = deviceInfo.uuid
        roiInfoJson = intent.getStringExtra("roi_info") ?: ""
    }

    override fun setupViews() {
        viewModel.roiLiveData.observe(this) { roiInfo ->
            loadingDialog.dismiss()

            roiInfo?.apply {
                val roiStatus = status.isSwitchOn()
                val pushStatus = pushSwitch.isSwitchOn()

                binding.sivRoiSwitch.update(roiStatus)
                binding.sivRoiPushSwitch.update(pushStatus)
                // The push switch is shown only while ROI is on; it is made invisible rather than
                // gone, so it keeps its space.
                binding.sivRoiPushSwitch.visibility = if (roiStatus) View.VISIBLE else View.INVISIBLE
            } ?: run {
                binding.sivRoiSwitch.update(false)
                binding.sivRoiPushSwitch.update(false)
            }
        }

        binding.sivRoiSwitch.update { newState ->
            loadingDialog.showWithDelay()
            viewModel.setRoiEnabled(newState)
        }

        binding.sivRoiPushSwitch.update { newState ->
            loadingDialog.showWithDelay()
            viewModel.setRoiAlert(newState)
        }

        // Passes the uuid captured in handleIntent; if none was captured, the empty default is
        // passed.
        viewModel.loadRoi(deviceUuid)
    }

}
