/*
 * Startup task that refreshes the upload token through UploadMgr on an IO coroutine, so execute
 * returns without waiting for it.
 */
package app.inittask

import app.util.UploadMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * desc: 刷新上传token
 */
class UploadConfigTask : StartupTaskRunner.StartupTask() {

    private val config by lazy { UploadMgr.instance }

    override fun execute() {
        GlobalScope.launch(Dispatchers.IO) {
            config.refreshUploadToken()
        }
    }

}
