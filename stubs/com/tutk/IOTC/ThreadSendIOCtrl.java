// Stand-in for the TUTK camera kit's ThreadSendIOCtrl (com.tutk.IOTC): sends a channel's queued
// IOCtrl requests (AVChannel.IOCtrlQueue) once the channel is open, and reports each result.
package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;

public class ThreadSendIOCtrl extends ChannelThread {
    public ThreadSendIOCtrl(Camera camera, AVChannel avChannel) {
        super("IOTCamera_ThreadSendIOCtrl", camera, avChannel);
    }

    @Override
    public void run() {
        while (running) {
            IOCtrlQueue.IOCtrlPacket p = avChannel.getAVIndex() < 0 ? null : avChannel.getIOCtrlQueue().dequeue();
            if (p == null) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            byte[] data = p.data == null ? new byte[0] : p.data;
            int ret = AVAPIs.avSendIOCtrl(avChannel.getAVIndex(), p.ioType, data, data.length);
            for (IRegisterIOTCListener l : camera.getIOTCListeners()) l.debugIOCtrlData(camera, avChannel.getChannel(), p.ioType, ret, data);
            for (InterfaceCtrl.SimpleIRegisterIOTCListener l : camera.getSimpleIOTCListeners()) l.debugIOCtrlData(camera, avChannel.getChannel(), p.ioType, ret, data);
        }
    }
}
