/*
 * Groups file helpers for the app: renaming, copying and downloading files, emptying and sizing
 * cache and storage directories, reading names and extensions from paths, playing an asset clip
 * and reading device storage totals. Directory paths come from StoragePaths and StoragePaths2,
 * sizes are summed by the private File.size extension, and the type checks go through
 * getExtension. Most failures are caught, logged through VLog and turned into null, false or 0,
 * and renameFile and playAsset also show a string resource to the user. Storage totals are read
 * once and then kept in cachedStorageSpace.
 */
package app.file

import android.app.usage.StorageStatsManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import app.common.VLog
import app.context.AppContext
import app.drawable.StringResIds
import app.protocol.imageVideoSuffix
import app.protocol.videoSuffix
import app.ui.SingleMediaPlayerManager
import com.bumptech.glide.Glide
import common.ui.showRes
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.net.URL
import java.util.Locale
import kotlin.math.abs
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

internal object FileUtils {

    /**
     * Holds the first (total, free) byte pair read by getStorageSpace; once set, it is returned on
     * every later call and never refreshed.
     */
    private var cachedStorageSpace: Pair<Long, Long>? = null

    fun renameFile(oldFile: File, targetName: String): String? {
        if (!oldFile.exists()) {
            showRes(StringResIds.common_file_not_exist)
            return null
        }
        val oldPath = oldFile.path
        val suffix = getExtension(oldPath)

        // The old extension is appended to targetName, so renaming "/a/b/photo.jpg" with "pic"
        // targets "/a/b/pic.jpg".
        val newPath = "${oldFile.parent.orEmpty()}${File.separator}${targetName}${suffix}"

        val newFile = File(newPath)
        // An existing file at the target is never overwritten; the user is told and null is
        // returned.
        if (newFile.exists()) {
            showRes(StringResIds.common_file_has_same_name)
            return null
        }
        return if (oldFile.renameTo(newFile)) newPath else null
    }

    fun clearGlideCache() {
        runCatching {
            // Glide's disk cache is cleared first, then the image cache directory is emptied but
            // kept.
            Glide.get(AppContext.getContext()).clearDiskCache()
            clearDirectory(StoragePaths2.imageCacheDir())
        }.onFailure {
            VLog.error("FileUtils", it)
        }
    }

    fun clearCache() {
        clearDirectory(StoragePaths2.tempDir())
    }

    fun convertUnit(
        originUnit: Mode,
        targetUnit: Mode,
        value: Float = 1f, // 需要转换的文件大小
        base: Int = 1024, // 进制
    ): Float {
        // A positive difference in code means a larger target unit, so the value is divided. For
        // example, with codes two apart at base 1024, 2,097,152 becomes 2,097,152 / 1024^2 = 2.
        val diff = targetUnit.code - originUnit.code
        val num: Float = base.toDouble().pow(abs(diff)).toFloat()
        return if (diff > 0) {
            value / num
        } else if (diff == 0) {
            value
        } else {
            value * num
        }
    }

    fun copyFile(srcFile: File, targetFile: File): Boolean {
        return runCatching {
            // Both streams are closed by use even when the copy fails; any exception is logged and
            // reported as false.
            FileInputStream(srcFile).use { input ->
                FileOutputStream(targetFile).use { output ->
                    input.copyTo(output)
                }
            }
        }.onFailure {
            VLog.error("FileUtils", it)
        }.isSuccess
    }

    /*清空目录下所有文件及文件夹*/
    fun clearDirectory(targetPath: String, keepDir: Boolean = true) {
        val dir = File(targetPath)
        // A missing path or a plain file is not emptied, but with keepDir false delete is still
        // tried, so a plain file at targetPath is removed.
        if (dir.exists() && dir.isDirectory) {
            // Every child is removed, subdirectories together with their contents.
            dir.listFiles()?.forEach { file ->
                file.deleteRecursively()
            }
            if (!keepDir) {
                dir.delete()
            }
        } else if (!keepDir) dir.delete()
    }

    /**
     * A null url gives false. Otherwise the calling thread waits while the body is streamed to
     * savePath in 1 KB chunks on the IO dispatcher, and the result is true only if no exception
     * was thrown.
     */
    suspend fun download(url: String?, savePath: String?) = url?.run {
        runBlocking {
            async(Dispatchers.IO) {
                try {
                    URL(url).openConnection().getInputStream().use { input ->
                        // 保存文件
                        FileOutputStream(savePath).use { output ->
                            val buffer = ByteArray(1024)
                            var len: Int
                            while (input.read(buffer).also { len = it } != -1) {
                                output.write(buffer, 0, len)
                            }
                        }
                    }
                    true
                } catch (e: Throwable) {
                    VLog.error("FileUtils", e)
                    false
                }
            }.await()
        }
    } ?: false

    fun getAppAlbumSize(): Long {
        return runCatching {
            // A null DCIM path becomes an empty string instead of failing here.
            val dirPath: String = StoragePaths.dcimPath.orEmpty()
            VLog.debug("FileUtils", "getAppAlbumSize $dirPath")
            File(dirPath).size()
        }.onFailure {
            VLog.error("FileUtils", it)
        }.getOrNull() ?: 0
    }

    fun getAppFileSize(): Long {
        return runCatching {
            val dirPath = StoragePaths2.externalFilesSubDir(null)
            VLog.debug("FileUtils", "getAppFileSize $dirPath")

            File(dirPath).size()
        }.onFailure {
            VLog.error("FileUtils", it)
        }.getOrNull() ?: 0
    }

    fun getAppCacheSize(): Long {
        return runCatching {
            // The cache size is the sum of both image cache directories; any failure gives 0
            // rather than a partial sum.
            File(StoragePaths2.imageDiskCacheDir()).size() +
                File(StoragePaths2.imageCacheDir()).size()
        }.onFailure {
            VLog.error("FileUtils", it)
        }.getOrNull() ?: 0
    }

    /**
     * Resolves the uri to a path through StoragePaths and keeps only its last segment.
     */
    fun getFileName(uri: Uri): String = File(StoragePaths.getPathFromUri(uri)).name

    /** Bytes of all files under this file or directory. */
    private fun File.size(): Long = walkTopDown().filter { it.isFile }.sumOf { it.length() }

    fun getNameFromPath(path: String, withSuffix: Boolean = true): String {
        // Cuts at the last '/' and the name's last '.'; for example, "http://host/dir/a.jpg" gives
        // "a.jpg", or "a" without suffix. withSuffix = false expects a '.' in the name.
        return if (!path.contains("/")) return path else path.substring(path.lastIndexOf("/") + 1, if (withSuffix) path.length else path.lastIndexOf("."))
    }

    fun getExtension(path: String): String {
        // Everything from the last dot, including it; for example, "http://1.2.3.4/clip.mp4" gives
        // ".mp4" and "clip" gives "".
        return path.substringAfterLast('/').let { if (!it.contains(".")) "" else it.substring(it.lastIndexOf("."), it.length) }
    }

    fun getUriExtension(uri: Uri) = getExtension(getFileName(uri))

    /**
     * The lookup ignores case and includes the dot, so "IMG.JPG" is looked up as ".jpg" in
     * imageVideoSuffix.
     */
    fun isImageFile(path: String) = getExtension(path).lowercase(Locale.ROOT) in imageVideoSuffix

    fun isVideoFile(path: String) = getExtension(path).lowercase(Locale.ROOT) in videoSuffix

    fun playAsset(
        context: Context,
        targetPath: String,
    ) {
        context.assets.runCatching {
            val afd = openFd(targetPath)

            // The asset descriptor is closed by use when the block ends, after the player has been
            // prepared from it.
            afd.use { SingleMediaPlayerManager.getPlayerOrCreate().let { mediaPlayer ->
                mediaPlayer.reset()
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.stop()
                    mediaPlayer.release()
                }
                mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                mediaPlayer.isLooping = false
                mediaPlayer.prepare()
                // A clip with no positive duration is not started; because the lambdas are inline,
                // this return leaves playAsset and no error is shown.
                if (mediaPlayer.duration <= 0) return
                mediaPlayer.start()
            } }
        }.onFailure {
            showRes(StringResIds.play_error_plz_retry)
            VLog.error("FileUtils", it)
        }
    }

    fun getStorageSpace(): Pair<Long, Long> {
        return cachedStorageSpace ?: run {
            val context: Context = AppContext.getContext()
            val (totalSpace, freeSpace) = when {
                // Above Android O, totals come from StorageStatsManager for the default volume;
                // older releases read the external storage root through StatFs.
                Build.VERSION.SDK_INT > Build.VERSION_CODES.O -> {
                    val storageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                    val uuid = StorageManager.UUID_DEFAULT
                    val total = storageStatsManager.getTotalBytes(uuid)
                    val free = storageStatsManager.getFreeBytes(uuid)
                    total to free
                }

                else -> {
                    val statFs =
                        StatFs("${Environment.getExternalStorageDirectory().absolutePath}${File.separator}")
                    val total = statFs.totalBytes
                    val free = statFs.freeBytes
                    total to free
                }
            }
            (totalSpace to freeSpace).also { cachedStorageSpace = it }
        }
    }

    /**
     * 写入txt文件到SD卡
     * @param dirPath 文件夹路径
     * @param fileName 文件名称
     * @param text 文件内容
     * @return 写入的文件, 目录不存在或写入失败时为 null
     */
    suspend fun writeTxt(
        dirPath: String,
        fileName: String,
        text: String,
    ): File? {
        val file = File(dirPath)
        if (!file.exists() || !file.isDirectory) return null // 目录不存在则不写入
        return runBlocking {
            async(Dispatchers.IO) {
                try {
                    // 写入内容
                    val txtFile = File("$dirPath$fileName.txt")
                    txtFile.createNewFile()
                    // The writer appends, so repeated calls add text to an existing file instead
                    // of replacing it; any exception yields null.
                    FileWriter(txtFile, true).use {
                        it.append(text)
                    }
                    txtFile
                } catch (e: Exception) {
                    null
                }
            }.await()
        }
    }
}
