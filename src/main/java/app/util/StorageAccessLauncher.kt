/*
 * Forwards results from StoragePermissionRequester and ImagePickLauncher, both created from the
 * owner, to the caller's callback as a nullable Uri.
 */
package app.util

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import app.drawable.StringResIds
import app.launcher.ImagePickLauncher
import app.permission.StoragePermissionRequester
import app.popup.PopupDialogs

@Suppress("UNUSED")
class StorageAccessLauncher constructor(
    private val context: Context,
    owner: ActivityResultCaller
) {
    private val permissionRequester = StoragePermissionRequester(owner)
    private val galleryPicker = ImagePickLauncher(owner)

    /**
     * 跳转到系统图库
     */
    fun requestStorageAccess(successAction: (Uri?) -> Unit) {
        val storageName = context.getString(StringResIds.common_storage)
        // When the requester asks for an explanation, a confirm dialog names the storage
        // permission, and confirming calls openSettings on the requester's callback argument. A
        // plain rejection does nothing, so successAction is not called.
        permissionRequester.request(successAction = {
            successAction(it)
        }, showExplainAction = {
            val message: String = context.getString(
                StringResIds.common_permission_reject_format, storageName
            )
            val confirm = context.getString(StringResIds.common_all_right)
            val cancel = context.getString(StringResIds.common_reject)
            PopupDialogs.showConfirm(context, message, confirm, cancel, positiveAction = {
                it.openSettings()
            })
        }, rejectAction = {

        })
    }

    fun pickImage(successAction: (Uri?) -> Unit) {
        galleryPicker.pick {
            successAction(it)
        }
    }
}
