/*
 * Keeps the push SDK's PushManager after initialize and reads the client id from it.
 */
package push

import android.content.Context
import com.igexin.sdk.PushManager

class PushClient {

    private var pushManager: PushManager? = null

    /**
     * Returns an empty string until initialize has run.
     */
    suspend fun getClientId(context: Context) = pushManager?.getClientid(context) ?: ""

    fun initialize(context: Context) {
        pushManager = PushManager.getInstance().also {
            it.initialize(context)
        }
    }


}
