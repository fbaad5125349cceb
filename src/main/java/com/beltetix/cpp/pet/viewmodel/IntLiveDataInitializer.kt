/*
 * Returns a new, valueless MutableLiveData<Int> on every call, so callers can use it as a factory
 * function.
 */
package com.beltetix.cpp.pet.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * IntLiveData初始化
 */
internal object IntLiveDataInitializer : () -> MutableLiveData<Int> {
    override fun invoke(): MutableLiveData<Int> {
        return MutableLiveData()
    }
}
