/*
 * Singleton factory that creates a fresh, empty MutableLiveData for liked comment ids.
 */
package com.beltetix.cpp.pet.viewmodel

import androidx.lifecycle.MutableLiveData

object LikeCommentLiveDataFactory : () -> MutableLiveData<Long> {
    override fun invoke(): MutableLiveData<Long> = MutableLiveData()
}
