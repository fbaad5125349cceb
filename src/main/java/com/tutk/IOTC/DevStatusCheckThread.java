/*
 * Runs a background monitor for a Camera's IOTC session. It first waits until any of the camera's
 * AV channels reports an index of 0 or more. It then calls IOTC_Session_Check about every five
 * seconds, pushes mode changes into the camera and reports failures to the camera and to both
 * listener lists. stopChecking ends either phase, after which the thread logs and exits.
 */
package com.tutk.IOTC;

import camera2.TutkLog;
import com.tutk.IOTC.camera.InterfaceCtrl;

/**
 * 检测IOTC服务器中设备状态 的线程
 */
public class DevStatusCheckThread extends Thread {

    private final String threadName = "IOTCamera_ThreadCheckDevStatus";
    
    /**
     * Written by stopChecking on the caller's thread and read by both loops here, so volatile
     * makes the change visible without locking.
     */
    private volatile boolean running = true;
    
    /**
     * 线程唤醒Lock
     */
    private Object lock = new Object();
    
    /**
     * 停止线程
     */
    public void stopChecking() {
        // The flag is cleared before notifying, so the woken status loop sees running false and
        // exits at once. A stop during the first phase, which waits on the camera's channel lock
        // instead, is seen within one second.
        running = false;
        synchronized (lock) {
            lock.notify();
        }
    }

    private Camera camera;

    public DevStatusCheckThread(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {

        // With no camera the thread exits at once.
        if (camera == null) {
            TutkLog.logError(threadName, "===ThreadCheckDevStatus mCamera==null exit===");
            return;
        }

        // One info struct is reused by every check; IOTC_Session_Check fills it, and only its Mode
        // is read.
        St_SInfo st = new St_SInfo();

        // 等待任一AV通道建立
        int avIndex = -1;
        // Scans the channels in order and stops at the first with an index of 0 or more. Between
        // scans it waits up to one second on the camera's channel lock, so a notify on that lock
        // triggers an earlier rescan.
        while(running) {
            for (AVChannel mAVChannel : camera.getmAVChannels()) {
                if (mAVChannel.getAVIndex() < 0) continue;
                avIndex = mAVChannel.getAVIndex();
                break;
            }
            if(avIndex >= 0){
                break;
            }
            try {
                synchronized (camera.getChannelLock()) {
                    camera.getChannelLock().wait(1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 检测设备状态循环
        while(running) {
            // A negative session id skips the check but still takes the five-second pause, so
            // polling continues until a session exists or the thread is stopped.
            if (camera.getSessionId() >= 0) {
                int result = IOTCAPIs.IOTC_Session_Check(camera.getSessionId(), st);
                if (result >= 0) {
                    // Only a changed mode is pushed to the camera, so updateSessionMode is not
                    // called on every check.
                    if (camera.getSessionMode() != st.Mode) {
                        camera.updateSessionMode(st.Mode);
                    }
                } else {
                    camera.onSessionCheckFailed(result);
                    TutkLog.logError(threadName, "[IOTCAPIs.IOTC_Session_Check]-result = "+result + ", sid = "+camera.getSessionId());
                    // IOTC_ER_TIMEOUT and -23 send 6 to every listener in both lists, and any
                    // other failure sends 8, each after the raw result goes to debugSessionInfo.
                    // The loop keeps checking after a failure.
                    if(result == IOTCAPIs.IOTC_ER_TIMEOUT || result == -23)
                    {
                        for (InterfaceCtrl.IRegisterIOTCListener mIRegisterIOTCListener:camera.getIOTCListeners()){
                            mIRegisterIOTCListener.debugSessionInfo(camera, result);
                            mIRegisterIOTCListener.receiveSessionInfo(camera, 6);
                        }
                        for (InterfaceCtrl.SimpleIRegisterIOTCListener mIRegisterIOTCListener:camera.getSimpleIOTCListeners()){
                            mIRegisterIOTCListener.debugSessionInfo(camera, result);
                            mIRegisterIOTCListener.receiveSessionInfo(camera, 6);
                        }
                    }
                    else
                    {
                        for (InterfaceCtrl.IRegisterIOTCListener mIRegisterIOTCListener:camera.getIOTCListeners()){
                            mIRegisterIOTCListener.debugSessionInfo(camera, result);
                            mIRegisterIOTCListener.receiveSessionInfo(camera, 8);
                        }
                        for (InterfaceCtrl.SimpleIRegisterIOTCListener mIRegisterIOTCListener:camera.getSimpleIOTCListeners()){
                            mIRegisterIOTCListener.debugSessionInfo(camera, result);
                            mIRegisterIOTCListener.receiveSessionInfo(camera, 8);
                        }
                    }
                }
            }
            synchronized (lock) {
                try {
                    lock.wait(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }// end while

        TutkLog.logInfo(threadName, "===ThreadCheckDevStatus exit===");

    }

}
