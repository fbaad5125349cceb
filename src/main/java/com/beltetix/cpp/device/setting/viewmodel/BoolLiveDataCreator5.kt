/*
 * Each call returns a new Boolean MutableLiveData with no value set.
 */
package com.beltetix.cpp.device.setting.viewmodel

import androidx.lifecycle.MutableLiveData

val BoolLiveDataCreator5: () -> MutableLiveData<Boolean> = { MutableLiveData() }
