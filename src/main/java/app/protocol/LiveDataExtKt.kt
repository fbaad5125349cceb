/*
 * Extensions that let a MediatorLiveData or StrictMediatorLiveData recompute through one callback
 * with no arguments when any of several sources changes, and that re-emit a MutableLiveData's
 * current value.
 */
package app.protocol

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.beltetix.common.utils.livedata.StrictMediatorLiveData

/**
 * 对多个 Source 去重订阅
 *
 * - 避免重复 addSource 导致的回调重复
 */
fun <T> MediatorLiveData<T>.observeSources(
    vararg liveData: LiveData<*>,
    onChange: () -> Unit
) {
    liveData.forEach {
        // Removing first means a repeated call replaces the earlier observer rather than
        // registering a second one for the same source.
        removeSource(it)
        val callback: (Any?) -> Unit = { onChange.invoke() }
        addSource(it) { value -> callback.invoke(value) }
    }
}

/**
 * StrictMediatorLiveData 版本：对多个 Source 去重订阅
 */
fun <T> StrictMediatorLiveData<T>.observeStrictSources(
    vararg liveData: LiveData<*>,
    onChange: () -> Unit
) {
    liveData.forEach {
        removeSource(it)
        val callback: (Any?) -> Unit = { onChange.invoke() }
        addSource(it) { value -> callback.invoke(value) }
    }
}

fun <T> MutableLiveData<T>.refreshValue() {
    value = value
}
