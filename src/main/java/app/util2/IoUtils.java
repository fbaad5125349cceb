/*
 * Reads streams and files fully into memory and closes resources without throwing. readFile opens
 * the file, readBytes drains the stream through readToBuffer, and readToBuffer closes the stream
 * it was given in every case. Failures are printed and reported as null.
 */
package app.util2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class IoUtils {

    /**
     * Closes each non-null closeable in turn. An IOException from one is printed, and the
     * remaining ones are still closed.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static ByteArrayOutputStream readToBuffer(InputStream is) {
        if (is == null) return null;
        ByteArrayOutputStream buffer = null;
        try {
            buffer = new ByteArrayOutputStream();
            byte[] temp = new byte[1024];
            int size = 0;
            // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the stream.
            while ((size = is.read(temp, 0, temp.length)) != -1) {
                buffer.write(temp, 0, size);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(is);
        }
        return buffer;
    }

    public static byte[] readBytes(InputStream is) {
        if (is == null) return null;
        ByteArrayOutputStream buffer = readToBuffer(is);
        return buffer == null ? null : buffer.toByteArray();
    }

    /**
     * @return bytes of file
     */
    public static byte[] readFile(File file) {
        if (file == null) return null;
        byte[] bytes = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            bytes = readBytes(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
