// Stand-in for the TUTK camera kit's ThreadStartDev (com.tutk.IOTC): opens one AV channel of a
// Camera once its session is up (avClientStart2 with the camera's password) and reports the
// channel state to the camera's listeners: 2 connected, 5 wrong password, 8 failed.
package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;

public class ThreadStartDev extends ChannelThread {
    public ThreadStartDev(Camera camera, AVChannel avChannel) {
        super("IOTCamera_ThreadStartDev", camera, avChannel);
    }

    @Override
    public void run() {
        while (running && camera.getConnectResult() < 0) {
            if (!camera.isConnecting()) {
                report(8);
                return;
            }
            try {
                synchronized (camera.getConnectLock()) {
                    camera.getConnectLock().wait(100);
                }
            } catch (InterruptedException e) {
                return;
            }
        }
        if (!running) return;
        int sid = camera.getConnectResult();
        camera.setSessionId(sid);
        int[] servType = new int[1];
        int[] resend = new int[1];
        int avIndex = AVAPIs.avClientStart2(sid, camera.getAccount(), camera.getPassword(), 20, servType, avChannel.getChannel(), resend);
        for (IRegisterIOTCListener l : camera.getIOTCListeners()) l.debugChannelInfo(camera, avChannel.getChannel(), avIndex);
        for (InterfaceCtrl.SimpleIRegisterIOTCListener l : camera.getSimpleIOTCListeners()) l.debugChannelInfo(camera, avChannel.getChannel(), avIndex);
        if (avIndex < 0) {
            report(avIndex == AVAPIs.AV_ER_WRONG_VIEWACCorPWD ? 5 : 8);
            return;
        }
        avChannel.setServiceType(servType[0]);
        avChannel.setAVIndex(avIndex);
        synchronized (camera.getWaitObject()) {
            camera.getWaitObject().notifyAll();
        }
        report(2);
    }

    private void report(int status) {
        for (IRegisterIOTCListener l : camera.getIOTCListeners()) l.receiveChannelInfo(camera, avChannel.getChannel(), status);
        for (InterfaceCtrl.SimpleIRegisterIOTCListener l : camera.getSimpleIOTCListeners()) l.receiveChannelInfo(camera, avChannel.getChannel(), status);
    }
}
