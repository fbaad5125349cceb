/*
 * Each call creates a new MutableLiveData for UpdateInfoBean values, still empty.
 */
package com.beltetix.cpp.device.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beltetix.cpp.me.data.UpdateInfoBean

val UpdateInfoLiveDataCreator: () -> MutableLiveData<UpdateInfoBean> = { MutableLiveData() }
