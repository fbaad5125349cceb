/*
 * Builds absolute path strings for the app's storage locations from the Android context's internal
 * cache, external cache, external files and data directories. Most directory helpers create the
 * folder via FileUtils2.ensureDir and return it with a trailing "/", so the file-path helpers only
 * append a name. Temporary files all go through tempDir, the "temp" folder of the external cache.
 */
package app.file

import android.os.Environment
import app.common.FileUtils2
import app.context.AppContext
import app.protocol.choose
import app.util.TimeUtils

object StoragePaths2 {
    /**
     * 图片缓存路径
     */
    fun imageCacheDir():String {
        return "${AppContext.getContext().cacheDir.absolutePath}/image_cache"
    }

    fun cacheSubDir(subDir: String? = null): String {
        // With no external cache the root is "", so the result starts at "/", e.g. "/temp/".
        val cacheDir = AppContext.getContext().externalCacheDir?.absolutePath ?: ""
        val sb = StringBuilder("$cacheDir/")
        if (!subDir.isNullOrEmpty()) {
            sb.append("$subDir/")
        }
        val result = sb.toString()
        FileUtils2.ensureDir(result)
        return result
    }

    fun externalFilesSubDir(subDir: String?): String {
        // If getExternalFilesDir returns null the result is just "/", and ensureDir still runs.
        return "${AppContext.getContext().getExternalFilesDir(subDir)?.absolutePath ?: ""}/".also {
            FileUtils2.ensureDir(it)
        }
    }

    /**
     * 日志文件目录
     */
    @JvmStatic
    fun logDir(): String {
        return externalFilesSubDir("log")
    }

    fun musicDir(): String {
        val absolutePath = AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath ?: ""
        // Unlike the other helpers, an unavailable music folder gives "" and nothing is created,
        // so extractDir then returns the relative "extract/".
        return (absolutePath.isEmpty()).choose("","$absolutePath/").also {
            if (it.isNotEmpty()) FileUtils2.ensureDir(it)
        }
    }

    fun extractDir(): String {
        return "${musicDir()}extract/"
    }

    fun imageDiskCacheDir(): String {
        return "${AppContext.getContext().cacheDir.absolutePath}/image_manager_disk_cache"
    }

    /**
     * 应用数据目录
     */
    fun appDataDir(): String {
        // The parent of filesDir is the app's private data root.
        return "${AppContext.getContext().filesDir.parentFile?.path ?: ""}/"
    }

    fun pauseSnapshotPath(flag: String): String {
        return "${cacheSubDir()}pause_snapshot_$flag.png"
    }

    /**
     * 产品信息目录
     */
    fun productInfoDir(): String {
        return externalFilesSubDir("product_info")
    }

    /**
     * 录音文件目录
     */
    fun recordDir(): String {
        return externalFilesSubDir("record")
    }

    /**
     * 录制文件的临时路径
     */
    fun tempRecordPath(): String {
        val dir = tempDir()
        // The name is fixed, so each recording overwrites the previous temp file.
        return "${dir}temp_record.mp3"
    }

    fun newVideoPath(): String {
        // Second resolution: two calls within the same server-time second return the same path.
        val dateStr = TimeUtils.formatDate(TimeUtils.getServerTimeMillis(), "yyyyMMdd_HHmmss")
        val dir = tempDir()
        return "$dir$dateStr.mp4"
    }

    fun remoteTempPath(remoteUrl: String): String {
        val dir = tempDir()
        // The file name is only the URL's last segment, so URLs ending alike share
        // one path.
        val fileName = FileUtils2.getFileName(remoteUrl)
        return "$dir$fileName"
    }

    /**
     * 图片临时路径
     */
    fun newImagePath(): String {
        val dateStr = TimeUtils.formatDate(TimeUtils.getServerTimeMillis(), "yyyyMMdd_HHmmss")
        val dir = tempDir()
        return "$dir$dateStr.jpg"
    }

    fun tempCropPath(): String {
        val dir = tempDir()
        // Uses device time in seconds, not server time.
        val timestamp = System.currentTimeMillis() / 1000
        return "${dir}temp_crop_${timestamp}.jpg"
    }

    fun videoCoverPath(): String {
        val dir = tempDir()
        return "$dir${"video_cover.jpg"}"
    }

    @JvmStatic
    fun tempDir(): String {
        return cacheSubDir("temp")
    }
}
