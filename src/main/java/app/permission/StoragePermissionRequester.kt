package app.permission

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.Fragment
import app.launcher.ImagePickLauncher
import app.util.PermissionGroup
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * Asks for the storage permissions, then opens the gallery; the picked image goes to successAction.
 * When the system will not ask again, showExplainAction gets this requester (openSettings leads to
 * the app's settings page); another refusal runs rejectAction. Create it while its owner is constructed.
 */
class StoragePermissionRequester(private val owner: ActivityResultCaller) {

    private val picker = ImagePickLauncher(owner)
    private val permissions = PermissionGroup.Storage.permissions

    private val context: Context
        get() = (owner as? Fragment)?.requireContext() ?: owner as Context

    fun request(
        successAction: (Uri?) -> Unit,
        showExplainAction: (StoragePermissionRequester) -> Unit,
        rejectAction: () -> Unit
    ) {
        XXPermissions.with(context).permission(permissions).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                if (allGranted) picker.pick(successAction)
            }

            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                if (doNotAskAgain) showExplainAction(this@StoragePermissionRequester) else rejectAction()
            }
        })
    }

    fun openSettings() = XXPermissions.startPermissionActivity(context, permissions)
}
