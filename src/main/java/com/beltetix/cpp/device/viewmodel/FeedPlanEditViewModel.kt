/*
 * Holds the feed time and portion count being edited and turns them into one plan result. submit
 * stops at the first missing value and shows a tip for it; otherwise it publishes time to count on
 * planLive. clearSelection publishes -1 to -1 on planLive instead.
 */
package com.beltetix.cpp.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.beltetix.cpp.device.setting.viewmodel.DeviceSettingViewModel
import app.protocol.observeSources
import app.res.StringIds

class FeedPlanEditViewModel : DeviceSettingViewModel() {

    val timeLive : MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    val countLive : MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    val canSaveLive: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            observeSources(*arrayOf<LiveData<*>>(timeLive, countLive)) {
                // True only once both values are non-null; a value of -1 still counts as set here
                // even though submit rejects it.
                value = timeLive.value != null && countLive.value != null
            }
        }
    }

    val planLive: MutableLiveData<Pair<Int, Int>> by lazy {
        MutableLiveData<Pair<Int, Int>>()
    }

    fun clearSelection() {
        planLive.value = (-1) to (-1)
    }



    fun submit() {
        val time = timeLive.value
        if (time == null || time == -1) {
            showToast(StringIds.tips_please_add_output_food_time)
            return
        }

        val count = countLive.value
        // A count of 0 is rejected like null and -1, while a time of 0 passes the check above.
        if (count == null || count == -1 || count == 0) {
            showToast(StringIds.tips_please_add_output_food_count)
            return
        }

        planLive.value = time to count
    }
}
