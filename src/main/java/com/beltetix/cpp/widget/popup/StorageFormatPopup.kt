/*
 * Shows a centered progress popup that counts from 0 to 100 percent on a timer and then closes
 * itself, unless a caller ends it early with dismissWithSuccess or dismissWithFailure. The timer
 * Job started in onCreate is shared state: both end methods cancel and clear it before starting
 * their own delayed dismiss.
 */
package com.beltetix.cpp.widget.popup

import android.content.Context
import app.res.LayoutIds
import app.util.TimeUtils
import com.beltetix.cpp.databinding.PopupStorageFormatBinding
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StorageFormatPopup(context: Context) : CenterPopupView(context) {
    private val binding by lazy { PopupStorageFormatBinding.bind(popupImplView) }

    override fun getImplLayoutId(): Int = LayoutIds.popup_storage_format

    var job: Job? = null

    override fun onCreate() {
        super.onCreate()
        // totalTime also sets the last timeSchedule argument, which works out to 1000 * 100 / 100
        // = 1000.
        val totalTime = 100
        // Ticks the progress up to totalTime, then closes the popup
        job = TimeUtils.timeSchedule(totalTime, {
            updateProgress(it)
        }, {
            dismiss()
        }, 1000 * totalTime.toLong() / 100)
    }

    fun dismissWithSuccess() {
        // Cancelled first so a pending tick cannot overwrite the final 100% or call dismiss() a second
        // time.
        job?.cancel()
        job = null
        MainScope().launch {
            updateProgress(100)
            delay(800)
            dismiss()
        }
    }

    /**
     * Does not set 100%, so the bar keeps its last tick value until the popup closes 800 ms later.
     */
    fun dismissWithFailure() {
        job?.cancel()
        job = null
        MainScope().launch {
            delay(800)
            dismiss()
        }
    }

    private fun updateProgress(progress: Int) {
        val text = "$progress%"
        binding.seekbar.progress = progress
        binding.tvProgress.text = text
    }
}
