/*
 * Runs the listed startup tasks one after another, in list order, on the calling thread. Each task
 * fetches its context lazily from AppContext on first use.
 */
package app.inittask

import android.content.Context
import app.context.AppContext

object StartupTaskRunner {

    fun runAll() {
        val tasks = listOf(
            ProductTask(),
            CdnMapTask(),
            UploadConfigTask(),
            AssetMusicCopyTask(),
            LoadAlbumTask()
        )

        tasks.forEach { task ->
            task.execute()
        }
    }

    /**
     * 启动任务基类
     */
    abstract class StartupTask {
        val context: Context by lazy { AppContext.getContext() }

        /**
         * This holds the concrete subclass name, such as AssetMusicCopyTask, which that task uses
         * as its log tag.
         */
        val taskName: String = javaClass.simpleName

        abstract fun execute()
    }
}
