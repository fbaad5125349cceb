// Part of the stand-in for the TUTK camera kit (com.tutk.IOTC): what its per-channel worker threads
// share — the camera, the channel, and a running flag that stopRunning() clears.
package com.tutk.IOTC;

abstract class ChannelThread extends Thread {
    protected final Camera camera;
    protected final AVChannel avChannel;
    protected volatile boolean running = true;

    ChannelThread(String name, Camera camera, AVChannel avChannel) {
        super(name);
        this.camera = camera;
        this.avChannel = avChannel;
    }

    public void stopRunning() {
        running = false;
        interrupt();
    }
}
