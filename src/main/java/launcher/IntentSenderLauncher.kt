package launcher

import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.callback.BinaryCallback

/**
 * Starts an IntentSender (such as MediaStore's delete request) and hands (resultCode, data) to the
 * callback of that launch. Create it while its owner is constructed (as a property).
 */
class IntentSenderLauncher(owner: ActivityResultCaller) {

    private var callback: ((Int, Intent?) -> Unit)? = null

    private val launcher = owner.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        val action = callback
        callback = null
        action?.invoke(it.resultCode, it.data)
    }

    fun startIntentSender(intentSender: IntentSender, callback: (Int, Intent?) -> Unit) {
        this.callback = callback
        launcher.launch(IntentSenderRequest.Builder(intentSender).build())
    }

    fun launch(intent: IntentSender, callback: BinaryCallback<Int, Intent?>) =
        startIntentSender(intent) { resultCode, data -> callback.invoke(resultCode, data) }
}
