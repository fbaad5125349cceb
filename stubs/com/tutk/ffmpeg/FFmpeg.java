// Stand-in for the TUTK kit's FFmpeg wrapper (com.tutk.ffmpeg.FFmpeg), native in the real kit.
// Plain: video "decoding" understands only the stand-in device's frames (stub.device.Device:
// "STUBFRM1", width, height, frame number, time) and gives a flat YUV420p picture of that size
// whose brightness steps with the frame number; other data does not decode. Audio: PCM passes
// through; G.711 A-law/u-law (0x8A/0x89) is expanded to 16-bit PCM. Drawing shows nothing.
package com.tutk.ffmpeg;

import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class FFmpeg {
    private static final byte[] MAGIC = "STUBFRM1".getBytes();
    private int videoCodec = -1, audioCodec = -1, encodeCodec = -1, decodeMode;

    public boolean initDecoder(int codecId) {
        videoCodec = codecId;
        return true;
    }

    public void setDecodeMode(int mode) {
        decodeMode = mode;
    }

    public void setSurface(Surface surface) {
    }

    public void setRatio(int ratio) {
    }

    public void setFilter(String filter, boolean enabled) {
    }

    public int startAVFilter(String filter, boolean enabled) {
        return 0;
    }

    /** Decodes one frame; writes {width, height} (0 on failure) and returns YUV420p or null. */
    public byte[] decode(byte[] data, int length, int[] widthHeight) {
        widthHeight[0] = widthHeight[1] = 0;
        if (videoCodec < 0 || data == null || length < 28 || !Arrays.equals(Arrays.copyOf(data, 8), MAGIC)) return null;
        ByteBuffer b = ByteBuffer.wrap(data, 8, 12);
        int w = b.getInt(), h = b.getInt(), no = b.getInt();
        if (w <= 0 || h <= 0 || w > 4096 || h > 4096) return null;
        byte[] yuv = new byte[w * h * 3 / 2];
        Arrays.fill(yuv, 0, w * h, (byte) (16 + (no * 7) % 200));
        Arrays.fill(yuv, w * h, yuv.length, (byte) 128);
        widthHeight[0] = w;
        widthHeight[1] = h;
        return yuv;
    }

    /** YUV to RGBA; without planes (nothing decoded yet) the picture is mid grey. */
    public byte[] convertToRgb(byte[] y, byte[] u, byte[] v, int width, int height, boolean alpha) {
        byte[] rgba = new byte[Math.max(0, width * height * 4)];
        for (int i = 0; i < width * height; i++) {
            byte l = y != null && i < y.length ? y[i] : (byte) 128;
            rgba[4 * i] = rgba[4 * i + 1] = rgba[4 * i + 2] = l;
            rgba[4 * i + 3] = (byte) 0xff;
        }
        return rgba;
    }

    public void drawYuv(byte[] y, byte[] u, byte[] v, int width, int height, boolean mirror) {
    }

    public boolean initAudioDecoder(int codecId, int sampleRate, int bits, int channels) {
        audioCodec = codecId;
        return true;
    }

    public byte[] decodeAudio(byte[] data, int length) {
        if (audioCodec < 0 || data == null) return null;
        int n = Math.min(length, data.length);
        if (audioCodec != 0x8A && audioCodec != 0x89) return Arrays.copyOf(data, n);
        byte[] pcm = new byte[n * 2];
        for (int i = 0; i < n; i++) {
            int s = audioCodec == 0x8A ? alaw(data[i]) : ulaw(data[i]);
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        return pcm;
    }

    private static int alaw(byte b) {
        int a = (b ^ 0x55) & 0xff, t = (a & 0x0f) << 4, seg = (a & 0x70) >> 4;
        t = seg == 0 ? t + 8 : (t + 0x108) << (seg - 1);
        return (a & 0x80) != 0 ? t : -t;
    }

    private static int ulaw(byte b) {
        int u = ~b & 0xff, t = (((u & 0x0f) << 3) + 0x84) << ((u & 0x70) >> 4);
        return (u & 0x80) != 0 ? 0x84 - t : t - 0x84;
    }

    public boolean initEncoder(int codecId, int sampleRate, int bits, int channels) {
        encodeCodec = codecId;
        return true;
    }

    /** Talk audio goes to the device as the PCM it was captured as. */
    public byte[] encode(byte[] pcm, int length) {
        return encodeCodec < 0 || pcm == null ? null : Arrays.copyOf(pcm, Math.min(length, pcm.length));
    }

    public void releaseEncoder() {
        encodeCodec = -1;
    }

    public void release() {
        videoCodec = audioCodec = -1;
    }
}
