package app.launcher

import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Opens the system picker for an image; the picked Uri (null when cancelled) goes to the callback
 * of the last pick. Create it while its owner is constructed (as a property).
 */
class ImagePickLauncher(owner: ActivityResultCaller) {

    private var callback: ((Uri?) -> Unit)? = null

    private val launcher = owner.registerForActivityResult(ActivityResultContracts.GetContent()) {
        val action = callback
        callback = null
        action?.invoke(it)
    }

    fun pick(callback: (Uri?) -> Unit) {
        this.callback = callback
        launcher.launch("image/*")
    }
}
