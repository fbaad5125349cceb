// Stand-in for the TUTK camera kit's ThreadSendJsonIOCtrl (com.tutk.IOTC): the JSON-request sender
// an AVChannel can hold. The app sends no JSON requests, so the stand-in Camera never starts one;
// run() empties the channel's JSON queue, as the device stand-in answers no JSON.
package com.tutk.IOTC;

public class ThreadSendJsonIOCtrl extends Thread {
    private final AVChannel avChannel;
    private volatile boolean running = true;

    public ThreadSendJsonIOCtrl(Camera camera, AVChannel avChannel) {
        this.avChannel = avChannel;
    }

    public void stopRunning() {
        running = false;
        interrupt();
    }

    @Override
    public void run() {
        while (running) {
            if (avChannel.getJsonIOCtrlQueue().dequeue() == null) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
