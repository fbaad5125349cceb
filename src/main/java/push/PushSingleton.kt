/*
 * Forwards both calls to a single PushClient inside one lazily created instance.
 */
package push

import android.content.Context

class PushSingleton private constructor() {
    companion object {
        /**
         * The default lazy is synchronized, so concurrent first calls still share one instance.
         */
        private val lazyInstance = lazy { PushSingleton() }

        fun getInstance() :PushSingleton{
            return lazyInstance.value
        }
    }

    private val pushClient = PushClient()

    suspend fun getClientId(context: Context) = pushClient.getClientId(context)

    fun initialize(context: Context) {
        pushClient.initialize(context)
    }


}
