/*
 * Closes any number of nullable Closeables without throwing, and copies every byte from one stream
 * to another through buffers.
 */
package app.file

import app.common.VLog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

internal object StreamUtil {

    /**
     * 流关闭
     *
     */
    fun closeQuietly(vararg closeables: Closeable?) {
        if (closeables.isEmpty()) return
        closeables.forEach {
            if (it != null) {
                try {
                    it.close()
                } catch (e: IOException) {
                    // An IOException from one close is logged, and the loop goes on to the next.
                    VLog.error("StreamUtil", e)
                }
            }
        }
    }

    @Throws(IOException::class)
    fun copyStream(inputStream: InputStream, outputStream: OutputStream) {
        val bis = BufferedInputStream(inputStream)
        val bos = BufferedOutputStream(outputStream)
        val content = ByteArray(4096)
        var read: Int
        while (bis.read(content).also { read = it } != -1) {
            bos.write(content, 0, read)
        }
        // Flushing pushes the buffered bytes out; neither stream is closed here, so the caller
        // still owns both.
        bos.flush()
    }
}
