package zip

import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtils {
    /**
     * Zips the given files and folders (a folder with its contents) into zipFile, each under
     * rootPath. Null or missing sources are skipped. Returns whether the zip was written.
     */
    @JvmStatic
    fun zipFiles(sources: List<File?>, zipFile: File, rootPath: String): Boolean {
        return runCatching {
            zipFile.parentFile?.mkdirs()
            ZipOutputStream(zipFile.outputStream().buffered()).use { out ->
                sources.filterNotNull().filter { it.exists() }.forEach { add(out, it, rootPath) }
            }
            true
        }.getOrDefault(false)
    }

    private fun add(out: ZipOutputStream, file: File, rootPath: String) {
        val name = if (rootPath.isEmpty()) file.name else "$rootPath/${file.name}"
        if (file.isDirectory) {
            file.listFiles()?.forEach { add(out, it, name) }
            return
        }
        out.putNextEntry(ZipEntry(name))
        FileInputStream(file).use { it.copyTo(out) }
        out.closeEntry()
    }
}
