// Stand-in for the TUTK camera kit's FrameBuffer (com.tutk.IOTC): a chunk of captured audio
// queued on AecAudioSendThread.
package com.tutk.IOTC;

public class FrameBuffer {
    public byte[] data;
    public int length;

    public FrameBuffer(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
