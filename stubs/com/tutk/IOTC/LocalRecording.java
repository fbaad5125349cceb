// Stand-in for the TUTK camera kit's LocalRecording (com.tutk.IOTC): records a channel to a file.
// The kit muxes an MP4; the stand-in's frames are not real video, so it writes them as they come:
// each record is [type 'V'/'A', key-frame flag, timestamp LE long, length LE int, data].
package com.tutk.IOTC;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LocalRecording {
    private OutputStream out;
    private String path;
    private long startMs, maxMs;
    private int sampleRate, channels, bits;

    public synchronized boolean startRecording(String path, long maxDurationMs) {
        stopRecording();
        try {
            File f = new File(path);
            if (f.getParentFile() != null) f.getParentFile().mkdirs();
            out = new BufferedOutputStream(new FileOutputStream(f));
        } catch (IOException e) {
            out = null;
            return false;
        }
        this.path = path;
        startMs = System.currentTimeMillis();
        maxMs = maxDurationMs;
        return true;
    }

    public synchronized boolean stopRecording() {
        if (out == null) return false;
        try {
            out.close();
        } catch (IOException ignored) {
        }
        out = null;
        return true;
    }

    public synchronized boolean isRecording() {
        if (out != null && maxMs > 0 && System.currentTimeMillis() - startMs > maxMs) stopRecording();
        return out != null;
    }

    public synchronized String getPath() {
        return path;
    }

    public synchronized void setAudioEnvironment(int sampleRate, int channels, int bits) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bits = bits;
    }

    public void recordVideoFrame(byte[] data, int length, boolean isKeyFrame, long timestamp) {
        write('V', isKeyFrame, timestamp, data, length);
    }

    public void recodeAudioFrame(byte[] data, int length, long timestamp) {
        write('A', true, timestamp, data, length);
    }

    private synchronized void write(char type, boolean key, long timestamp, byte[] data, int length) {
        if (out == null || data == null) return;
        int n = Math.max(0, Math.min(length, data.length));
        try {
            out.write(ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN).put((byte) type).put((byte) (key ? 1 : 0))
                    .putLong(timestamp).putInt(n).array());
            out.write(data, 0, n);
        } catch (IOException e) {
            stopRecording();
        }
    }
}
