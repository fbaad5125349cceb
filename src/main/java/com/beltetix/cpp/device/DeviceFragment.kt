package com.beltetix.cpp.device

import androidx.core.view.isVisible
import app.res.StringIds
import com.beltetix.common.base.ui.BaseFragment
import com.beltetix.cpp.databinding.FragmentDeviceBinding

/**
 * The device tab of the main screen. Until the device list arrives it shows the empty state (no
 * device bound yet) with the count at 0.
 */
class DeviceFragment : BaseFragment<FragmentDeviceBinding>() {

    /** MainActivity's need_check_version extra: check the app version when the tab opens. */
    private var guideEnabled = false

    /** MainActivity's ignore_app_version extra. */
    private var hasPendingInvite = false

    fun setGuideEnabled(enabled: Boolean) {
        guideEnabled = enabled
    }

    fun setHasPendingInvite(pending: Boolean) {
        hasPendingInvite = pending
    }

    override fun initViews() {
        showDeviceCount(0)
    }

    private fun showDeviceCount(count: Int) {
        binding.tvMyDevices.text = getString(StringIds.my_device_num_format, count.toString())
        binding.includeEmpty.root.isVisible = count == 0
        binding.includeSingle.root.isVisible = count == 1
        binding.includeMulti.root.isVisible = count > 1
    }
}
