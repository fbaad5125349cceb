/*
 * Forces a Boolean mediator to false whenever its source flag goes false or null; a true value
 * leaves it unchanged.
 */
package com.beltetix.cpp.me.album.viewmodel

import androidx.lifecycle.MediatorLiveData

class ResetSelectModeObserver(
    private val data: MediatorLiveData<Boolean>
) : (Boolean?) -> Unit {

    fun resetIfDeselected(value: Boolean?) {
        if (value == null || !value) {
            data.value = false
        }
    }

    override fun invoke(value: Boolean?) {
        resetIfDeselected(value)
    }
}
