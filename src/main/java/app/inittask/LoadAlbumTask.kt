/*
 * Scans the local album on the IO dispatcher only when storage permissions are already granted.
 * Without them, execute does nothing and requests none, and it returns before the scan finishes.
 */
package app.inittask

import app.inittask.StartupTaskRunner.StartupTask
import com.hjq.permissions.XXPermissions
import app.util.PermissionGroup
import app.util2.AlbumUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LoadAlbumTask : StartupTask() {

    override fun execute() {
        val permissions = PermissionGroup.Storage.permissions
        if (XXPermissions.isGranted(context, permissions)) {
            MainScope().launch(Dispatchers.IO) {
                AlbumUtils.scanLocalAlbum(context)
            }
        }
    }
}
