package app.common

import java.io.File
import java.util.Locale

/**
 * Low-level file and path helpers. A null or empty path is treated as a file that does not exist.
 */
object FileUtils2 {

    private val musicExtensions = setOf("mp3", "m4a", "aac", "wav", "flac", "ogg", "amr")

    @JvmStatic
    fun exists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    @JvmStatic
    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).isFile

    /** Deletes a file or a whole directory; true when nothing is left at the path. */
    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        return !file.exists() || file.deleteRecursively()
    }

    @JvmStatic
    fun delete(path: String?): Boolean = deleteFile(path)

    /** Creates the directory and its parents; true when it exists afterwards. */
    @JvmStatic
    fun makeDirs(dir: String?): Boolean {
        if (dir.isNullOrEmpty()) return false
        val file = File(dir)
        return file.isDirectory || file.mkdirs()
    }

    @JvmStatic
    fun ensureDir(dir: String?): Boolean = makeDirs(dir)

    @JvmStatic
    fun createParentDirs(filePath: String?): Boolean =
        !filePath.isNullOrEmpty() && makeDirs(File(filePath).absoluteFile.parent)

    /** Makes the parent directories and removes an old file, so the path can be written anew. */
    @JvmStatic
    fun prepareFile(filePath: String?): Boolean = createParentDirs(filePath) && deleteFile(filePath)

    @JvmStatic
    fun copyFile(srcPath: String, destPath: String): Boolean {
        return runCatching {
            createParentDirs(destPath)
            File(srcPath).copyTo(File(destPath), overwrite = true)
        }.onFailure { VLog.error("FileUtils2", it) }.isSuccess
    }

    /** The last segment of a path or URL, without a query. */
    @JvmStatic
    fun getFileName(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        val noQuery = path.substringBefore('?')
        return noQuery.substring(noQuery.lastIndexOf('/') + 1)
    }

    /** Everything before the last "/", e.g. "http://h/a/b.mp4" gives "http://h/a". */
    @JvmStatic
    fun getParentPath(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        val index = path.lastIndexOf('/')
        return if (index < 0) "" else path.substring(0, index)
    }

    /**
     * The key a media URL is known by in the local proxy and the player events: the URL without
     * "scheme://host/", e.g. "http://h:80/a/b.mp4" gives "a/b.mp4" (the proxy puts the host back).
     */
    @JvmStatic
    fun encode(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        val schemeEnd = url.indexOf("://")
        if (schemeEnd < 0) return url
        val pathStart = url.indexOf('/', schemeEnd + 3)
        return if (pathStart < 0) "" else url.substring(pathStart + 1)
    }

    @JvmStatic
    fun encodeUrl(url: String?): String = encode(url)

    @JvmStatic
    fun encodeKey(url: String?): String = encode(url)

    @JvmStatic
    fun getFileUrl(path: String?): String = encode(path)

    @JvmStatic
    fun isMusicFile(fileName: String?): Boolean =
        !fileName.isNullOrEmpty() && fileName.substringAfterLast('.', "").lowercase(Locale.ROOT) in musicExtensions
}
