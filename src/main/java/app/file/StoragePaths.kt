package app.file

import android.content.ContentResolver
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import app.context.AppContext
import java.io.File
import java.net.URLEncoder

/**
 * Paths and uris of the app's media files, beside the directory getters of [StoragePaths2].
 */
object StoragePaths {

    /** The local album: the shared DCIM folder, ending with "/"; null without shared storage. */
    val dcimPath: String?
        get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)?.let { "${it.absolutePath}/" }

    /**
     * The file's uri in the local album: a file outside the DCIM folder is copied into it first (so the
     * caller may delete its own copy); null when the copy fails.
     */
    fun toUri(file: File): Uri? {
        val dcim = dcimPath ?: return Uri.fromFile(file)
        if (file.absolutePath.startsWith(dcim)) return Uri.fromFile(file)
        return runCatching { Uri.fromFile(file.copyTo(File(dcim, file.name), overwrite = true)) }.getOrNull()
    }

    /** The file path behind a file or MediaStore uri; "" when it has none. */
    fun getPathFromUri(uri: Uri?): String {
        uri ?: return ""
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return uri.path.orEmpty()
        return AppContext.getContext().contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }.orEmpty()
    }

    /** Copies what uri names into destDir under its own name; null when it can't be read. */
    fun copyUriToFile(uri: Uri, destDir: String): File? = runCatching {
        val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotEmpty() } ?: "${System.currentTimeMillis()}"
        val dest = File(destDir, name).apply { parentFile?.mkdirs() }
        // A file already there (a crop's output) is its own copy: copying it onto itself would empty it.
        if ((uri.scheme == "file" || uri.scheme == null) && File(uri.path.orEmpty()).canonicalFile == dest.canonicalFile) return@runCatching dest
        // A bare path (a file the app made, as the share page hands it on) is read as a file.
        val source = if (uri.scheme == null) File(uri.path.orEmpty()).inputStream() else AppContext.getContext().contentResolver.openInputStream(uri)!!
        source.use { input -> dest.outputStream().use { input.copyTo(it) } }
        dest
    }.getOrNull()

    /** Copies what uri names into destDir as name; null when it can't be read. */
    fun copyUriTo(uri: Uri, destDir: String, name: String): File? = runCatching {
        val dest = File(destDir, name).apply { parentFile?.mkdirs() }
        AppContext.getContext().contentResolver.openInputStream(uri)!!.use { input -> dest.outputStream().use { input.copyTo(it) } }
        dest
    }.getOrNull()

    /** Writes [bitmap] to [path] as a JPEG; the file exists afterwards only if that worked. */
    @JvmStatic
    fun saveBitmap(bitmap: android.graphics.Bitmap, path: String): Boolean = runCatching {
        File(path).apply { parentFile?.mkdirs() }.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
    }.getOrDefault(false)

    /** A copy of file in dest named encodeTargetName, URL-encoded, for an upload key; null when the copy fails. */
    fun encodeFileName(file: File, dest: String, encodeTargetName: String): File? = runCatching {
        file.copyTo(File(dest, URLEncoder.encode(encodeTargetName, "UTF-8")), overwrite = true)
    }.getOrNull()

    /** Copies what uri names (a file, content or http uri) into dir as fileName and hands on the file, or null when it can't be read. */
    @JvmStatic
    fun downloadFile(uri: Uri, dir: String, fileName: String, callback: (File?) -> Unit) {
        callback(runCatching {
            val dest = File(dir, fileName).apply { parentFile?.mkdirs() }
            val input = if (uri.scheme?.startsWith("http") == true) java.net.URL(uri.toString()).openStream()
            else AppContext.getContext().contentResolver.openInputStream(uri)!!
            input.use { i -> dest.outputStream().use { i.copyTo(it) } }
            dest
        }.getOrNull())
    }
}
