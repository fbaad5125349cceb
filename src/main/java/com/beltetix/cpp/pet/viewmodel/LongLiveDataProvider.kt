/*
 * Each invocation builds a new, empty MutableLiveData<Long>, the same behaviour as
 * LongLiveDataInitializer.
 */
package com.beltetix.cpp.pet.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * LongLiveData初始化
 */
internal object LongLiveDataProvider : () -> MutableLiveData<Long> {
    override fun invoke(): MutableLiveData<Long> {
        return MutableLiveData()
    }
}
