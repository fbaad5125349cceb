/*
 * Loads the CDN map through CDNMapMgr's shared instance on the IO dispatcher, so execute returns
 * without waiting for the load.
 */
package app.inittask

import app.inittask.StartupTaskRunner.StartupTask
import app.util.CDNMapMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CdnMapTask : StartupTask() {

    private val cache: CDNMapMgr by lazy {
        CDNMapMgr.instance
    }

    override fun execute() {
        MainScope().launch(Dispatchers.IO) {
            cache.loadMap()
        }
    }
}
