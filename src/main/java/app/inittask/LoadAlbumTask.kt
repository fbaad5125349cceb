package app.inittask

import app.inittask.StartupTaskRunner.StartupTask
import app.util.PermissionUtils
import app.util.PermissionGroup
import app.util2.AlbumUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LoadAlbumTask : StartupTask() {

    override fun execute() {
        val permissions = PermissionGroup.StorageGroup.instance.permissions.toTypedArray()
        // Scans only when every storage permission is already granted; otherwise nothing happens
        // and nothing is requested.
        if (PermissionUtils.hasPermissions(context, *permissions)) {
            // Scanning is kept off the main thread.
            MainScope().launch(Dispatchers.IO) {
                AlbumUtils.instance.scanLocalAlbum(context)
            }
        }
    }
}
