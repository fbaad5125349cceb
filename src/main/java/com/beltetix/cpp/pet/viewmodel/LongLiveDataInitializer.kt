/*
 * Produces a fresh MutableLiveData<Long> with no initial value each time it is invoked, as a
 * factory lambda.
 */
package com.beltetix.cpp.pet.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * LongLiveData初始化
 */
internal object LongLiveDataInitializer : () -> MutableLiveData<Long> {
    override fun invoke(): MutableLiveData<Long> {
        return MutableLiveData()
    }
}
