/*
 * Shows the app's storage usage and a clear-cache action. Each time the window regains focus it
 * asks StorageManageViewModel to query storage stats. The stats LiveData then fills the total-size
 * label, the clear-cache label and a four-slice pie chart. A separate loading LiveData shows or
 * dismisses a blocking dialog. The clear-cache click also goes back through the view model, so the
 * screen holds no storage state of its own.
 */
package com.beltetix.cpp.me.account

import android.graphics.Color
import androidx.activity.viewModels
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityStorageManageBinding
import com.beltetix.cpp.me.account.viewmodel.StorageManageViewModel
import app.drawable.StringResIds
import app.file.FileUtils
import app.file.Mode
import app.popup.LoadingDialogHelper
import app.protocol.routeAction
import app.res.StringIds
import route.RouteIntents
import common.ui.toPlainDecimalF

class StorageManageActivity :
    BaseTitleBackActivity<ActivityStorageManageBinding>() {
    val viewModel by viewModels<StorageManageViewModel>()
    /**
     * Built on first use and not cancelable, so the user cannot dismiss it while a load is
     * running.
     */
    private val loadingDialog: LoadingDialogHelper by lazy {
        LoadingDialogHelper.create(this, cancelable = false)
    }

    override fun getTitleText(): String {
        return getString(StringResIds.common_storage_manage)
    }

    /**
     * Refreshes on every focus gain, not just on creation, so the figures update after returning
     * from another screen or dialog.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            viewModel.queryStorageStat()
        }
    }

    override fun setupViews() {
        viewModel.loadingState.observe(this) {
            if (it) {
                loadingDialog.showWithDelay()
            } else {
                loadingDialog.dismiss()
            }
        }

        // The total shown is file size plus cache size. Both labels go through the same
        // convertUnit call and keep two decimals before the MB suffix.
        viewModel.storageStatLiveData.observe(this) { storage ->
            binding.sizeText.text =
                "${
                    toPlainDecimalF(FileUtils.convertUnit(
                        Mode.ModeOff,
                        Mode.ModeFailed,
                        (storage.appFileSize + storage.appCacheSize).toFloat(),
                        1000
                    ), 2)
                }MB"
            binding.clearCacheText.text = String.format(
                "%s(%sMB)",
                getString(StringIds.label_clear_cache),
                toPlainDecimalF(FileUtils.convertUnit(
                    Mode.ModeOff,
                    Mode.ModeFailed,
                    storage.appCacheSize.toFloat(),
                    1000
                ), 2)
            )
            // Pie slices: app files, app cache, other apps, free space
            binding.pieChart.setData(
                mapOf(
                    Color.parseColor("#FF9800") to storage.appFileSize.toFloat(),
                    Color.parseColor("#FFDE40") to storage.appCacheSize.toFloat(),
                    Color.parseColor("#D5D5D5") to storage.otherAppSize.toFloat(),
                    Color.parseColor("#FFFFFF") to storage.freeSize.toFloat()
                )
            )
        }

        binding.clearCacheText.setOnClickListener {
            viewModel.clearCache()
        }

        binding.clearFileText.setOnClickListener {
            routeAction(RouteIntents.Account.help())
        }
    }
}
