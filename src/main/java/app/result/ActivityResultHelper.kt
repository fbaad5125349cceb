package app.result

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Starts a screen for its result and hands the result code and data to the callback of that launch.
 * Create it while the activity is being constructed (a field), as the result API requires.
 */
class ActivityResultHelper(activity: ComponentActivity) {

    private var callback: ((Int, Intent?) -> Unit)? = null

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val pending = callback
        callback = null
        pending?.invoke(it.resultCode, it.data)
    }

    fun launch(intent: Intent, onResult: (Int, Intent?) -> Unit) {
        callback = onResult
        launcher.launch(intent)
    }
}
