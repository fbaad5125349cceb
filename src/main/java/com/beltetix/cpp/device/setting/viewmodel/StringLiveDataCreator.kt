/*
 * Each call returns a new String MutableLiveData with no value set.
 */
package com.beltetix.cpp.device.setting.viewmodel

import androidx.lifecycle.MutableLiveData

val StringLiveDataCreator: () -> MutableLiveData<String> = { MutableLiveData() }
