/*
 * Supplies a fresh empty MutableLiveData for the lazy devEvents property on its first access.
 */
package com.beltetix.cpp.me.album.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beltetix.cpp.device.data.DevEventBean

object DevEventsFactory : () -> MutableLiveData<List<DevEventBean>> {
    override fun invoke(): MutableLiveData<List<DevEventBean>> = MutableLiveData()
}
