// Stand-in for the TUTK kit's AcousticEchoCanceler (com.tutk.libSLC), native in the real kit.
// Plain: it keeps the format it was set up with and passes captured audio through unchanged, as
// there is no echo to cancel from the stand-in device.
package com.tutk.libSLC;

public class AcousticEchoCanceler {
    private int sampleRate, bits;
    private boolean ready;

    public boolean init(int sampleRate, int bits) {
        this.sampleRate = sampleRate;
        this.bits = bits;
        ready = sampleRate > 0 && (bits == 8 || bits == 16);
        return ready;
    }

    public void writePlayback(byte[] data, int length) {
    }

    public void processPlayback(byte[] data, int length) {
    }

    public byte[] capture(byte[] data, int length) {
        return data;
    }

    public void release() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }
}
