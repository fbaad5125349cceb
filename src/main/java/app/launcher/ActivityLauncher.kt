package app.launcher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.callback.BinaryCallback

/**
 * Starts activities for a result on behalf of an Activity or Fragment. It must be created while
 * its owner is constructed (as a property), so the result contract is registered before the owner
 * is created. The result (resultCode, data) goes to the callback of the last launch.
 */
class ActivityLauncher(private val owner: ActivityResultCaller) {

    private var callback: ((Int, Intent?) -> Unit)? = null

    private val launcher = owner.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val action = callback
        callback = null
        action?.invoke(it.resultCode, it.data)
    }

    private val context: Context
        get() = (owner as? Fragment)?.requireContext() ?: owner as Context

    fun launchForResult(intent: Intent, callback: (Int, Intent?) -> Unit) {
        this.callback = callback
        launcher.launch(intent)
    }

    /** Opens clz with params as its extras. */
    fun launchForResult(clz: Class<*>, params: Bundle? = null, callback: (Int, Intent?) -> Unit) {
        launchForResult(Intent(context, clz).apply { params?.let { putExtras(it) } }, callback)
    }

    fun launch(clz: Class<*>, params: Bundle? = null, callback: (Int, Intent?) -> Unit) =
        launchForResult(clz, params, callback)

    fun launch(intent: Intent, callback: BinaryCallback<Int, Intent>) =
        launchForResult(intent) { resultCode, data -> callback.invoke(resultCode, data) }
}
