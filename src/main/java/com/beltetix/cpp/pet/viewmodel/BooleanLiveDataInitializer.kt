/*
 * Each call returns a fresh MutableLiveData<Boolean> with no value set, usable wherever a factory
 * lambda fits.
 */
package com.beltetix.cpp.pet.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * BooleanLiveData初始化
 */
internal object BooleanLiveDataInitializer : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }
}
