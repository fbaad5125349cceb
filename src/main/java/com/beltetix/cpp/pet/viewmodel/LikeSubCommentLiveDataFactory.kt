/*
 * Singleton factory that creates a fresh, empty MutableLiveData for liked reply id pairs.
 */
package com.beltetix.cpp.pet.viewmodel

import androidx.lifecycle.MutableLiveData

object LikeSubCommentLiveDataFactory : () -> MutableLiveData<Pair<Long, Long>> {
    override fun invoke(): MutableLiveData<Pair<Long, Long>> = MutableLiveData()
}
