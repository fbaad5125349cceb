/*
 * Copies an input stream to an output stream through one reused buffer until read returns -1, and
 * returns the number of bytes copied. Neither stream is closed.
 */
package app.io

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object StreamUtils {
    @JvmStatic
    @Throws(IOException::class)
    fun copyTo(stream: InputStream, out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
        var byteCount: Long = 0
        val buffer = ByteArray(bufferSize)
        var bytes = stream.read(buffer)
        while (bytes >= 0) {
            out.write(buffer, 0, bytes)
            byteCount += bytes
            bytes = stream.read(buffer)
        }
        return byteCount
    }
}
