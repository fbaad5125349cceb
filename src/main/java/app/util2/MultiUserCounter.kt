/*
 * Keeps one shared set of invite, update and playback counters as LiveData, plus a
 * MediatorLiveData total whose block adds the three current values whenever observeSources
 * triggers it. Callers reach the single instance through getInstance, which creates it lazily on
 * first use.
 */
package app.util2

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.protocol.observeSources

class MultiUserCounter {

    companion object {
        private val counter: MultiUserCounter by lazy { MultiUserCounter() }

        fun getInstance(): MultiUserCounter {
            return counter
        }
    }

    val inviteCount: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }
    val updateCount: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }
    val playbackCount: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }
    val totalCount: MediatorLiveData<Int> by lazy {
        MediatorLiveData<Int>().apply {
            observeSources(inviteCount, updateCount, playbackCount) {
                // Missing counts add as 0, e.g. invite 1, update unset, playback 2 gives 3.
                this.value = (inviteCount.value ?: 0) + (updateCount.value ?: 0) + (playbackCount.value
                    ?: 0)
            }
        }
    }

    fun resetCounts() {
        // Uses setValue, so this must run on the main thread, and each source becomes 0 rather
        // than null.
        inviteCount.value = 0
        updateCount.value = 0
        playbackCount.value = 0
    }
}
