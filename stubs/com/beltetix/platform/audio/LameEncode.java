// Stand-in for the vendor's LAME MP3 encoder wrapper (com.beltetix.platform.audio.LameEncode, a
// native library, not in the repo): the calls of PressToRecordView. It hands the encoding to jump3r
// (de.sciss:jump3r, served), a Java port of LAME: one encoder at a time, fed interleaved 16-bit PCM.
package com.beltetix.platform.audio;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

public final class LameEncode {
    private static LameEncoder encoder;

    private LameEncode() {}

    /** Starts a new encoder for 16-bit PCM of this rate and channel count, to MP3 of this bit rate (kbps) and LAME quality (0 best … 9). */
    public static synchronized void init(int sampleRate, int channels, int bitRate, int quality) {
        if (encoder != null) encoder.close();
        encoder = new LameEncoder(new AudioFormat(sampleRate, 16, channels, true, false),
                bitRate, LameEncoder.CHANNEL_MODE_AUTO, quality, false);
    }

    /** Encodes the first samples of pcm (interleaved by channel) into mp3; the count of MP3 bytes written, -1 without init. */
    public static synchronized int encoder(short[] pcm, byte[] mp3, int samples) {
        if (encoder == null) return -1;
        byte[] bytes = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            bytes[2 * i] = (byte) pcm[i];
            bytes[2 * i + 1] = (byte) (pcm[i] >> 8);
        }
        return encoder.encodeBuffer(bytes, 0, bytes.length, mp3);
    }

    /** Writes the encoder's last frames into mp3 and ends it; the count of bytes written, 0 without init. */
    public static synchronized int flush(byte[] mp3) {
        if (encoder == null) return 0;
        int n = encoder.encodeFinish(mp3);
        encoder.close();
        encoder = null;
        return n;
    }
}
