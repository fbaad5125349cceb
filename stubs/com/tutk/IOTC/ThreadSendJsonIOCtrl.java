// Stand-in for the TUTK camera kit's ThreadSendJsonIOCtrl (com.tutk.IOTC): the JSON-request sender
// an AVChannel can hold. The app sends no JSON requests, so the stand-in Camera never starts one;
// run() empties the channel's JSON queue, as the device stand-in answers no JSON.
package com.tutk.IOTC;

public class ThreadSendJsonIOCtrl extends ChannelThread {
    public ThreadSendJsonIOCtrl(Camera camera, AVChannel avChannel) {
        super("IOTCamera_ThreadSendJsonIOCtrl", camera, avChannel);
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
