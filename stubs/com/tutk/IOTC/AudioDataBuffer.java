// Stand-in for the TUTK camera kit's AudioDataBuffer (com.tutk.IOTC): the AudioTrackWrapper that
// AudioPlayThread creates; PcmChunk is one queued frame.
package com.tutk.IOTC;

public class AudioDataBuffer extends AudioTrackWrapper {
    public AudioDataBuffer(int streamType, int sampleRate, int channelConfig, int audioFormat, int bufferSize, int mode) {
        super(streamType, sampleRate, channelConfig, audioFormat, bufferSize, mode);
    }

    public static class PcmChunk extends AudioTrackWrapper.AudioFrame {
        public PcmChunk(byte[] data, int length) {
            super(data, length);
        }
    }
}
