/*
 * Lists the handler types of an MP4 file by walking its ISO base media boxes from a file stream.
 * getHandlerTypes opens the file and collectHandlers reads 8-byte box headers. It descends into
 * moov, trak and mdia, records the four-character type from each hdlr box and skips every other
 * box. Any IOException, including a malformed hdlr size, makes getHandlerTypes return null.
 * hasAudioHandler reports whether any collected type is soun.
 */
package app.video;

import app.box.BoxReader;
import app.util2.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Mp4HandlerReader {

    public final String libName;


    public Mp4HandlerReader() {
        libName = "VideoLib4Java";
    }

    // Walks the box tree and collects the handler type of every hdlr box
    public final void collectHandlers(InputStream is, List<String> handlerList) throws IOException {
        while (is.available() > 0) {
            byte[] header = new byte[8];
            is.read(header);
            long size = BoxReader.readLong(header, 0);
            String type = new String(header, 4, 4, "utf-8");

            if (type.equals("moov") || type.equals("mdia") || type.equals("trak")) {
                // A container box is entered by reading the next header at once. The nested call
                // loops until available() reports zero.
                collectHandlers(is, handlerList);
            } else if (type.equals("hdlr")) {
                // An hdlr payload must hold version/flags, a pre-defined field and the handler
                // type, which is 12 bytes. For example, size 16 leaves 8 bytes and throws, while
                // size 33 reads 12 bytes and skips 13.
                long payloadSize = size - 8L;
                if (payloadSize < 12L) {
                    throw new IOException("Invalid hdlr box size: " + size);
                }
                byte[] payload = new byte[12];
                is.read(payload);
                is.skip(payloadSize - payload.length);
                String handlerType = new String(payload, 8, 4);
                handlerList.add(handlerType);
            } else {
                is.skip(size - 8L);
            }
        }
    }

    public String[] getHandlerTypes(String filePath) {
        List<String> handlerList = new ArrayList<>();

        InputStream is = null;
        try {
            is = new FileInputStream(new File(filePath));
            collectHandlers(is, handlerList);
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(is);
        }

        return handlerList.toArray(new String[handlerList.size()]);
    }

    public boolean hasAudioHandler(String filePath) {
        String[] handlerType = getHandlerTypes(filePath);
        if (handlerType != null && handlerType.length > 0) {
            for (String type : handlerType) {
                if (type.equals("soun")) {
                    return true;
                }
            }
        }
        return false;
    }
}
