/*
 * Receives video frames for one AV channel and passes each one to the camera's video listeners.
 * run first waits, in 100 ms slices on the camera's session lock, until both the session id and
 * the AV index are valid. It then queues the START command on the channel's IO control queue. Next
 * it polls avRecvFrameData2 into one large reused buffer, copies each frame into its own array and
 * sends it to three listener lists, backing off on no-data and disconnect codes. After requestStop
 * ends the loop, a STOP command is queued if the session and index are still valid.
 */
package com.tutk.IOTC;

import camera2.TutkLog;
import com.tutk.IOTC.camera.InterfaceCtrl;

public class VideoFrameReceiveThread extends Thread
{
    private final String logTag = "IOTCamera_ThreadOnlyRecvVideoFrame";

    /**
     * Volatile because requestStop clears it from another thread while run reads it.
     */
    private volatile boolean running = true;
    private int bufferSize;
    private AVChannel avChannel;
    private Camera camera;

    public VideoFrameReceiveThread(AVChannel channel, Camera cam)
    {
        avChannel = channel;
        camera = cam;
        bufferSize = 0x300000;
    }

    public void requestStop()
    {
        running = false;
    }

    @Override
    public void run()
    {
        if (camera == null)
        {
            TutkLog.logError(logTag, "===ThreadStartDev   mCamera==null     exit------------------");
            return;
        }
        if (avChannel == null)
        {
            TutkLog.logError(logTag, "===ThreadStartDev   mAVChannel==null     exit------------------");
            return;
        }

        try {
            // Asks for a collection before the 16384000-byte frame buffer is allocated.
            System.gc();

            // The wait also ends when requestStop is called. In that case no START is sent and the
            // receive loop below is skipped.
            while (running && (camera.getSessionId() < 0 || avChannel.getAVIndex() < 0)) {
                try {
                    synchronized (camera.getSessionLock()) {
                        camera.getSessionLock().wait(100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            avChannel.VideoBPS = 0;
            byte[] frameBuffer = new byte[16384000];
            byte[] frameInfo = new byte[24];

            int rev = -1;
            // These one-element arrays are output parameters that the native receive call fills
            // in.
            int[] frmNo = new int[1];
            int[] outBufSize = new int[1];
            int[] frmSize = new int[1];
            int[] outFrmInfoSize = new int[1];

            // Checked again because the wait may have ended through requestStop rather than
            // through a valid session.
            if (running && camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0) {
                TutkLog.logInfo(logTag, "Send 'IOTYPE_USER_IPCAM_START' command.");
                camera.setLiveViewStartTime(System.currentTimeMillis());
                if (avChannel.getIOCtrlQueue() != null) {
                    avChannel.getIOCtrlQueue().enqueue(avChannel.getAVIndex(), AVIOCTRLDEFs.IOTYPE_USER_IPCAM_START, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel.getChannel()));
                }
                TutkLog.logInfo(logTag, "Send 'IOTYPE_USER_IPCAM_START' command.(Done)"
                        + "   mSID:" + camera.getSessionId()
                        + " mAVChannel.getAVIndex():" + avChannel.getAVIndex());
            }

            while (running) {
                // keep polling until the session and the AV channel are valid again
                if (camera.getSessionId() < 0 || avChannel.getAVIndex() < 0) {
                    continue;
                }

                // rev is the frame length in bytes on success or a negative AV error code; the
                // 24-byte frame info lands in frameInfo.
                rev = AVAPIs.avRecvFrameData2(avChannel.getAVIndex(), frameBuffer, 16384000, outBufSize, frmSize, frameInfo, 24, outFrmInfoSize, frmNo);

                if (rev >= 0) {
                    byte[] videoData;
                    try {
                        // frameBuffer is reused for every call, so each frame is copied into an
                        // array of exactly rev bytes before listeners get it. If that allocation
                        // fails, the frame is dropped after a collection request.
                        videoData = new byte[rev];
                    } catch (OutOfMemoryError e) {
                        TutkLog.logInfo("ThreadRecvVideo2 ", "OutOfMemoryError" + e);
                        TutkLog.logInfo(logTag, "Thread:" + getName() + ", OutOfMemoryError:" + e);
                        System.gc();
                        continue;
                    }
                    System.arraycopy(frameBuffer, 0, videoData, 0, rev);
                    // The AVFrame is used here only to read the timestamp and I-frame flag out of
                    // frameInfo for the listener calls.
                    AVFrame videoFrame = new AVFrame(frmNo[0],
                            (byte) 0,
                            frameInfo,
                            videoData,
                            videoData.length);

                    for (IRegisterVideoDataListener listener : camera.getVideoDataListeners()) {
                        listener.onRecvVideoFrame(camera, avChannel.getChannel(), frmNo[0], videoFrame.getTimeStamp(), videoFrame.isIFrame() ? true : false, videoData);
                    }
                    for (InterfaceCtrl.SimpleIRegisterVideoDataListener listener : camera.getSimpleVideoDataListeners()) {
                        listener.onRecvVideoFrame(camera, avChannel.getChannel(), frmNo[0], videoFrame.getTimeStamp(), videoFrame.isIFrame() ? true : false, videoData);
                    }
                    // This list gets the raw 24-byte frame info instead of the timestamp and
                    // I-frame flag.
                    for (InterfaceCtrl.SimpleKYSDKListener listener : camera.getKYSDKListeners()) {
                        listener.TK_ReceiveFrameData(camera, avChannel.getChannel(), frameInfo, videoData);
                    }

                } else if (rev == AVAPIs.AV_ER_DATA_NOREADY) {
                    try
                    {
                        // No frame is ready yet, so wait 4 ms before polling again.
                        Thread.sleep(4);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }

                } else if (rev == AVAPIs.AV_ER_LOSED_THIS_FRAME) {
                    // A lost frame is only logged, and the loop polls again at once.
                    TutkLog.logInfo(logTag, "Thread:" + getName() + ",AV_ER_LOSED_THIS_FRAME");
                    TutkLog.logInfo(logTag, "AV_ER_LOSED_THIS_FRAME");

                } else if (rev == AVAPIs.AV_ER_MEM_INSUFF) {
                    TutkLog.logInfo(logTag, "Thread:" + getName() + ",AV_ER_MEM_INSUFF");
                    TutkLog.logInfo(logTag, "AV_ER_MEM_INSUFF");

                } else if (rev == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT) {
                    TutkLog.logInfo(logTag, "Thread:" + getName() + ",AV_ER_REMOTE_TIMEOUT_DISCONNECT");
                    TutkLog.logInfo(logTag, "AV_ER_REMOTE_TIMEOUT_DISCONNECT");

                    try
                    {
                        // After a remote timeout the loop waits 3 seconds and keeps polling
                        // instead of exiting.
                        Thread.sleep(3000);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }

                } else if (rev == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE) {
                    TutkLog.logInfo(logTag, "Thread:" + getName() + ",AV_ER_SESSION_CLOSE_BY_REMOTE");
                    TutkLog.logInfo(logTag, "AV_ER_SESSION_CLOSE_BY_REMOTE");

                    try
                    {
                        // The same 3-second wait follows a session closed by the remote side.
                        Thread.sleep(3000);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            /* When live view stops, send the stop command to the device */
            if (camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0) {
                // If the queue is absent, no STOP is sent.
                if (avChannel.getIOCtrlQueue() != null)
                    avChannel.getIOCtrlQueue().enqueue(avChannel.getAVIndex(), AVIOCTRLDEFs.IOTYPE_USER_IPCAM_STOP,
                            AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel.getChannel()));
            }

            TutkLog.logInfo(logTag, "===ThreadRecvVideo2 exit===");

        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError or other exception outside the per-frame allocation ends the
            // thread after logging, and no STOP is queued.
            TutkLog.logError("OutOfMemoryError", "OutOfMemoryError GC");
            e.printStackTrace();

        } catch (Exception ie) {
            ie.printStackTrace();
        }
    }
}
