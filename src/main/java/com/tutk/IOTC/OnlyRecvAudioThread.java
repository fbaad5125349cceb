/*
 * Receives audio for one AV channel and hands each packet to the video data listeners. run waits
 * on the camera lock until the camera has a session and the channel an AV index, queues
 * AUDIOSTART, then reads packets into one reused 1280-byte buffer and copies each one out before
 * dispatch. The loop ends when stopReceiving clears running or when the channel's
 * threadOnlyRecvAudioData field no longer refers to this thread. AUDIOSTOP is then queued and the
 * camera's audio receive state set to 0.
 */
package com.tutk.IOTC;

import camera2.TutkLog;
import com.tutk.IOTC.camera.InterfaceCtrl;

public class OnlyRecvAudioThread extends Thread {
    private final String logTag = "IOTCamera_ThreadOnlyRecvAudioData";
    private AVChannel avChannel;
    private Camera camera;
    private volatile boolean running = true;
    /**
     * Size of the reused receive buffer and the length limit passed to avRecvAudioData.
     */
    private int bufferSize = 1280;
    /**
     * Latest receive result: a byte count when positive, otherwise compared with AV error codes
     * below.
     */
    private int lastRecvResult = 0;

    public OnlyRecvAudioThread(AVChannel avChannel, Camera camera) {
        this.avChannel = avChannel;
        this.camera = camera;
    }

    public void stopReceiving() {
        this.running = false;
    }

    @Override
    public void run() {
        TutkLog.logInfo(logTag, "=====" + "ThreadOnlyRecvAudioData" + "   start ===");

        if (camera == null) {
            TutkLog.logError(logTag, "===" + "ThreadOnlyRecvAudioData" + "   mCamera==null"
                    + "     exit------------------");
            return;
        }

        // Waiting camera to be connected
        while (running && (camera.getSessionId() < 0 || avChannel.getAVIndex() < 0)) {
            try {
                synchronized (camera.getLock()) {
                    camera.getLock().wait(100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        avChannel.AudioBPS = 0;

        byte[] buff = new byte[bufferSize];
        byte[] frmInfoBuf = new byte[24];
        int[] frmNo = new int[1];

        // send command 'IOTYPE_USER_IPCAM_AUDIOSTART'
        if (running && camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0) {
            if (avChannel.getIOCtrlQueue() != null) {
                avChannel.getIOCtrlQueue().enqueue(avChannel.getAVIndex(),
                        AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTART,
                        AVIOCTRLDEFs.SMsgAVIoctrlAVStream
                                .parseContent(avChannel.getChannel()));
            }
        }

        // Pointing the channel's threadOnlyRecvAudioData at another thread ends this loop without
        // stopReceiving being called.
        while (running && this == avChannel.threadOnlyRecvAudioData) {
            if (camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0) {
                lastRecvResult = AVAPIs.avRecvAudioData(avChannel.getAVIndex(), buff, bufferSize,
                        frmInfoBuf, 24, frmNo);

                if (lastRecvResult > 0) {
                    // Listeners get a fresh array of exactly the received length, so the next
                    // receive into buff does not change it.
                    byte[] tmpBuf = new byte[lastRecvResult];
                    System.arraycopy(buff, 0, tmpBuf, 0, lastRecvResult);

                    // The AVFrame supplies the timestamp given to the listeners and the data check
                    // below.
                    AVFrame frame = new AVFrame(frmNo[0],
                            (byte) 0, frmInfoBuf,
                            tmpBuf, lastRecvResult);
                    TutkLog.logInfo("robin", "=====" + "avRecvAudioData" + "   AVFrame ==" +
                            "    FrmNo:" + frame.getFrmNo() + "  TimeStamp:" + frame.getTimeStamp());

                    if (frame.frmData == null || frame.frmData.length <= 0) {
                        TutkLog.logInfo(logTag, "avRecvAudioData" + " " +
                                "frame.frmData==null" + "  || frame.frmData" + ".length" + "" +
                                " <= 0");
                        continue;
                    }

                    for (IRegisterVideoDataListener listener : camera.getVideoDataListeners()) {
                        listener.onRecvAudioData(camera, avChannel.getChannel(), frmNo[0], frame.getTimeStamp(), tmpBuf);
                    }
                    for (InterfaceCtrl.SimpleIRegisterVideoDataListener listener : camera.getSimpleVideoDataListeners()) {
                        listener.onRecvAudioData(camera, avChannel.getChannel(), frmNo[0], frame.getTimeStamp(), tmpBuf);
                    }

                } else {
                    // A lost frame is logged and the next receive starts at once, with no sleep.
                    if (lastRecvResult == AVAPIs.AV_ER_LOSED_THIS_FRAME) {
                        TutkLog.logInfo(logTag, "avRecvAudioData returns " +
                                "AV_ER_LOSED_THIS_FRAME");
                        continue;
                    } else if (lastRecvResult != AVAPIs.AV_ER_DATA_NOREADY) {
                        try {
                            // Results other than lost or not-ready sleep 33 ms and are logged;
                            // not-ready sleeps only 4 ms.
                            Thread.sleep(33);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        TutkLog.logInfo(logTag, "avRecvAudioData returns " +
                                lastRecvResult);
                    } else {
                        try {
                            Thread.sleep(4);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // AUDIOSTOP is queued on every exit, even when the session or AV index is no longer valid,
        // while AUDIOSTART needed both.
        if (avChannel.getIOCtrlQueue() != null) {
            avChannel.getIOCtrlQueue().enqueue(avChannel.getAVIndex(),
                    AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTOP,
                    AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel.getChannel()));
        }
        camera.setAudioRecvState(0);
        TutkLog.logInfo(logTag, "===" + "ThreadOnlyRecvAudioData" + " exit===");

    }
}
