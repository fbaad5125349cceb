package storage

import android.graphics.Bitmap
import java.io.File

/** Writes pictures the app makes (video covers) to files. */
object CacheBitmap {
    /** The bitmap as a JPEG at path; null when it can't be written. */
    fun saveToFile(bitmap: Bitmap, path: String): File? = runCatching {
        val file = File(path)
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        file
    }.getOrNull()
}
