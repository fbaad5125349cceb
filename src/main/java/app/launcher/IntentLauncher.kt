package app.launcher

import android.content.Intent
import androidx.activity.result.ActivityResultCaller
import app.callback.BinaryCallback

/**
 * Starts an intent for its result and hands (resultCode, data) to the callback of that launch.
 * Create it while its owner is constructed (as a property), as the result API requires.
 */
class IntentLauncher(owner: ActivityResultCaller) {

    private val launcher = ActivityLauncher(owner)

    fun launch(intent: Intent, callback: BinaryCallback<Int, Intent?>) =
        launcher.launchForResult(intent) { resultCode, data -> callback.invoke(resultCode, data) }
}
