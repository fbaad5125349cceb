// Part of the ijkplayer stand-in (no class of the real library): reads an MP4/M4A file's header
// boxes for what the stand-in player reports: duration (moov/mvhd) and picture size (trak/tkhd).
package beltetix.tv.danmaku.ijk.media.player;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

final class Mp4Probe {
    private Mp4Probe() {
    }

    /** {durationMs, width, height}, or null when the file is no MP4 with a movie header. */
    static long[] probe(File file) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(file, "r")) {
            long[] out = {-1, 0, 0};
            walk(f, 0, f.length(), out);
            return out[0] < 0 ? null : out;
        }
    }

    private static void walk(RandomAccessFile f, long pos, long end, long[] out) throws IOException {
        while (pos + 8 <= end) {
            f.seek(pos);
            long size = f.readInt() & 0xffffffffL;
            int type = f.readInt();
            long header = 8;
            if (size == 1) {
                size = f.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header || pos + size > end) return;
            String name = new String(new byte[]{(byte) (type >> 24), (byte) (type >> 16), (byte) (type >> 8), (byte) type}, "ISO-8859-1");
            long body = pos + header;
            if (name.equals("moov") || name.equals("trak")) {
                walk(f, body, pos + size, out);
            } else if (name.equals("mvhd")) {
                f.seek(body);
                int version = f.readUnsignedByte();
                f.skipBytes(3 + (version == 1 ? 16 : 8));
                long timescale = f.readInt() & 0xffffffffL;
                long duration = version == 1 ? f.readLong() : f.readInt() & 0xffffffffL;
                out[0] = timescale == 0 ? 0 : duration * 1000 / timescale;
            } else if (name.equals("tkhd") && out[1] == 0) {
                f.seek(pos + size - 8);
                out[1] = (f.readInt() >>> 16);
                out[2] = (f.readInt() >>> 16);
            }
            pos += size;
        }
    }
}
