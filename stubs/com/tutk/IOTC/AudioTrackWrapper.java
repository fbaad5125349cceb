// Stand-in for the TUTK camera kit's AudioTrackWrapper (com.tutk.IOTC): an AudioTrack with a queue
// of decoded PCM frames waiting to be played (filled by AudioDecodeThread, drained by
// AudioPlayThread); the buffered time is what the video decoder syncs to.
package com.tutk.IOTC;

import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.LinkedList;

public class AudioTrackWrapper extends AudioTrack {
    private final LinkedList<AudioDataBuffer.PcmChunk> queue = new LinkedList<>();
    private final int bytesPerSecond;

    public AudioTrackWrapper(int streamType, int sampleRate, int channelConfig, int audioFormat, int bufferSize, int mode) {
        super(streamType, sampleRate, channelConfig, audioFormat, bufferSize, mode);
        int channels = channelConfig == AudioFormat.CHANNEL_OUT_STEREO ? 2 : 1;
        int bytes = audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 1 : 2;
        bytesPerSecond = Math.max(1, sampleRate * channels * bytes);
    }

    public void prepare() {
    }

    public synchronized void addFrame(AudioFrame frame) {
        queue.addLast(new AudioDataBuffer.PcmChunk(frame.getData(), frame.getLength()));
    }

    public synchronized AudioDataBuffer.PcmChunk removeHead() {
        return queue.isEmpty() ? null : queue.removeFirst();
    }

    public synchronized void clearQueue() {
        queue.clear();
    }

    /** Milliseconds of PCM waiting in the queue. */
    public synchronized int getAudioBuffTime() {
        long bytes = 0;
        for (AudioFrame f : queue) bytes += f.getLength();
        return (int) (bytes * 1000 / bytesPerSecond);
    }

    public int getBufferedTime() {
        return getAudioBuffTime();
    }

    public static class AudioFrame {
        private final byte[] data;
        private final int length;

        public AudioFrame(byte[] data, int length) {
            this.data = data;
            this.length = length;
        }

        public byte[] getData() {
            return data;
        }

        public int getLength() {
            return length;
        }
    }
}
