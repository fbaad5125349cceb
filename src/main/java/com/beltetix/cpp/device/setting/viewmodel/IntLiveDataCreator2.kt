/*
 * Each call returns a new Int MutableLiveData with no value set.
 */
package com.beltetix.cpp.device.setting.viewmodel

import androidx.lifecycle.MutableLiveData

val IntLiveDataCreator2: () -> MutableLiveData<Int> = { MutableLiveData() }
