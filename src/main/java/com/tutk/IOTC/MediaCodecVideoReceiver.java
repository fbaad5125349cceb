/*
 * Runs a receive loop for one AV channel that feeds video frames to MediaCodec listeners. run
 * first waits on the camera lock until the camera has a session and the channel an AV index,
 * optionally queues the IPCAM_START command, then pulls frames with avRecvFrameData2 until
 * stopReceiving clears running. Each received frame is copied out of one reused buffer, checked
 * against the previous frame number, and handed to frame-info, decode, MediaCodec, recorder,
 * video-data and snapshot listeners. The byte and frame counters kept on the shared AVChannel are
 * reported and reset about once per second. After the loop it clears the channel's video size and,
 * unless told not to, sends IPCAM_STOP.
 */
package com.tutk.IOTC;

import camera2.TutkLog;
import com.tutk.IOTC.camera.InterfaceCtrl;

/**
 * Receives video frames for MediaCodec decoding; non I frames can optionally be dropped.
 */
public class MediaCodecVideoReceiver extends Thread {
    private final String logTag = "IOTCamera_ThreadMediaCodecRecvVideo";
    private AVChannel avChannel;
    private Camera camera;
    // Set here, not at the start of run: a stop asked for before the thread first runs is kept.
    private volatile boolean running = true;
    private boolean dropNonIFrames = false;
    /**
     * Read only after the receive loop ends; when false the IPCAM_STOP command is not sent.
     */
    private boolean sendStopCommand = true;
    /**
     * When true, run records the IP cam start time and queues IPCAM_START once connected.
     */
    private boolean startIpCamStream;
    private final String debugTag = "Debug_ThreadMediaCodecRecvVideo" + MediaCodecVideoReceiver.class.getSimpleName();

    /**
     * camera may be null; run then logs an error and returns before doing anything else.
     */
    public MediaCodecVideoReceiver(AVChannel avChannel, boolean startStream, Camera camera) {
        this.avChannel = avChannel;
        this.startIpCamStream = startStream;
        this.camera = camera;
    }

    /**
     * running is checked at the top of each loop pass, so the thread ends once the current receive
     * call and its listener calls return.
     */
    public void stopReceiving(boolean sendStopCommand) {
        // Written before the volatile running flag, so once run sees running as false it also sees
        // this value.
        this.sendStopCommand = sendStopCommand;
        this.running = false;
    }

    @Override
    public void run() {
        TutkLog.logInfo(logTag, "===" + "ThreadMediaCodecRecvVideo" + " start===");

        if (camera == null) {
            TutkLog.logError(logTag, "===" + "ThreadMediaCodecRecvVideo" + " mCamera==null" + " exit===");
            return;
        }

        System.gc();

        // Wait the connect to device.
        // or exit thread closed.
        while (running && (camera.getSessionId() < 0 || avChannel.getAVIndex() < 0)) {
            try {
                synchronized (camera.getLock()) {
                    camera.getLock().wait(100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        avChannel.VideoBPS = 0;
        // One 16,384,000-byte (1280 * 1280 * 10) buffer is reused for every receive; each frame is
        // copied out of it before listeners see it, so the next receive does not overwrite data
        // they were given.
        byte[] frameBuf = new byte[1280 * 1280 * 10];
        // 24-byte frame info from which the codec id, I-frame flag, online count and the
        // little-endian int at offset 12 used as the timestamp are read.
        byte[] frmInfoBuf = new byte[24];
        // Single-element arrays serve as out-parameters filled by avRecvFrameData2.
        int[] frmNo = new int[1];
        long lastTime = System.currentTimeMillis();
        long lastAVFrameCountTime = System.currentTimeMillis();
        int lastAVFrameCount = 0;
        int[] outBufSize = new int[1];
        int[] outFrmSize = new int[1];
        int[] outFrmInfoBufSize = new int[1];
        long lastVideoFrmNo = 0xFFFFFFFF >>> (8 * 4 - 28);

        camera.setFrameCount(0);
        avChannel.AudioFrameQueue.clear();

        if (running && camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0) {
            if (startIpCamStream) {
                TutkLog.logInfo(logTag, "Send 'IOTYPE_USER_IPCAM_START' command. " + "AVIndex = " + avChannel.getAVIndex());

                camera.setIpCamStartTime(System.currentTimeMillis());
                // The first 10-second average window starts at the same moment as the recorded
                // start time.
                lastAVFrameCountTime = camera.getIpCamStartTime();

                // START is queued rather than sent here; with no queue it is not sent at all.
                if (avChannel.getIOCtrlQueue() != null) {
                    avChannel.getIOCtrlQueue().enqueue(avChannel.getAVIndex(),
                            AVIOCTRLDEFs.IOTYPE_USER_IPCAM_START,
                            AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel.getChannel()));
                }
            }
        }

        avChannel.videoFrmCount = 0;
        int frameCount = 0;
        int incompleteFrameCount = 0;
        byte onlineNum = 0;
        int timestamp;
        int frameSize = 0;
        while (running) {
            if (camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0) {
                // About once per second the counters are reported and then reset, so AudioBPS and
                // VideoBPS hold bytes and VideoFPS accepted frames for roughly the last second.
                if ((System.currentTimeMillis() - lastTime) > 1000 && avChannel != null) {
                    lastTime = System.currentTimeMillis();
                    // VideoAllFPS is the average since the first frame: 300 frames received 10 s
                    // after startRecvVideoTime gives 300 / 10 = 30; a zero-second span is skipped
                    // so nothing is divided by zero.
                    int elapsedSeconds = (int) (lastTime - avChannel.startRecvVideoTime) / 1000;
                    if (elapsedSeconds != 0) {
                        avChannel.VideoAllFPS = avChannel.videoFrmCount / elapsedSeconds;
                    }
                    // (AudioBPS + VideoBPS) * 8 / 1024 turns bytes into kilobits: 128000 bytes
                    // gives 1000.
                    for (IRegisterIOTCListener listener : camera.getIOTCListeners()) {
                        listener.receiveFrameInfo(
                                camera,
                                avChannel.getChannel(),
                                ((avChannel.AudioBPS + avChannel.VideoBPS) * 8 / 1024),
                                avChannel.VideoFPS,
                                onlineNum,
                                frameCount,
                                incompleteFrameCount);
                    }
                    for (InterfaceCtrl.SimpleIRegisterIOTCListener listener : camera.getSimpleIOTCListeners()) {
                        listener.receiveFrameInfo(
                                camera,
                                avChannel.getChannel(),
                                ((avChannel.AudioBPS + avChannel.VideoBPS) * 8 / 1024),
                                avChannel.VideoFPS,
                                onlineNum,
                                frameCount,
                                incompleteFrameCount);
                    }
                    if (camera.getKYSDKListeners().size() > 0) {
                        if (avChannel != null) {
                            // The session mode is fetched only when at least one KYSDK listener is
                            // registered.
                            St_SInfo stSInfo = new St_SInfo();
                            IOTCAPIs.IOTC_Session_Check(camera.getSessionId(),
                                    stSInfo);
                            for (InterfaceCtrl.SimpleKYSDKListener listener : camera.getKYSDKListeners()) {
                                listener.TK_DecodeVideoFramInfo(
                                        camera.getDevUID(),
                                        avChannel.getChannel(),
                                        stSInfo.Mode,
                                        avChannel.mVideoWith,
                                        avChannel.mVideoHeight,
                                        avChannel.VideoFPS, avChannel.VideoBPS * 8 / 1024,
                                        avChannel.AudioBPS * 8 / 1024,
                                        onlineNum,
                                        frameCount,
                                        incompleteFrameCount,
                                        avChannel.isHwDecode());

                            }
                        }
                    }

                    if (avChannel != null) {
                        avChannel.AudioBPS = 0;
                        avChannel.VideoBPS = 0;
                        avChannel.VideoFPS = 0;
                    }
                }

                // ret is the frame length in bytes when non-negative, otherwise an error code
                // matched by the branches below.
                int ret = AVAPIs.avRecvFrameData2(avChannel.getAVIndex(), frameBuf,
                        frameBuf.length, outFrmSize, outFrmInfoBufSize,
                        frmInfoBuf, 24, outBufSize, frmNo);

                if (ret >= 0 && avChannel != null) {
                    avChannel.videoFrmCount++;

                    // The first successful frame fixes the start time used for VideoAllFPS.
                    if (avChannel.startRecvVideoTime == 0) {
                        avChannel.startRecvVideoTime = System.currentTimeMillis();
                    }
                    if (camera.getFrameInfoListener() != null) {
                        camera.getFrameInfoListener().frameDataInfo(avChannel.getChannel(), frmInfoBuf);
                    }
                    if (camera.getSimpleFrameInfoListener() != null) {
                        camera.getSimpleFrameInfoListener().frameDataInfo(avChannel.getChannel(), frmInfoBuf);
                    }

                    // VideoBPS adds outFrmSize[0] for every received frame, including dropped
                    // ones, while VideoFPS counts only accepted ones.
                    avChannel.VideoBPS += outFrmSize[0];
                    frameSize = ret;
                    frameCount++;
                    short codecId = AVFrame.parseCodecId(frmInfoBuf);
                    avChannel.mVideoCodec = codecId;
                    onlineNum = AVFrame.parseOnlineNum(frmInfoBuf);
                    // The continue skips the copy, all other listeners and the 10-second log check
                    // for this pass.
                    if (dropNonIFrames && !AVFrame.parseIfIFrame(frmInfoBuf)) {
                        if (camera.getDecodeListener() != null) {
                            camera.getDecodeListener().onDecodeResult(camera, avChannel.getChannel(), frmNo[0],
                                    Packet.byteArrayToInt_Little(frmInfoBuf, 12), false, true,
                                    AVFrame.parseIfIFrame(frmInfoBuf), false);
                        }
                        if (camera.getSimpleDecodeListener() != null) {
                            camera.getSimpleDecodeListener().onDecodeResult(camera, avChannel.getChannel(), frmNo[0],
                                    Packet.byteArrayToInt_Little(frmInfoBuf, 12), false, true,
                                    AVFrame.parseIfIFrame(frmInfoBuf), false);
                        }

                        continue;
                    }

                    byte[] tmpBuf;
                    try {
                        // On OutOfMemoryError the frame is skipped after a gc request and the loop
                        // goes on.
                        tmpBuf = new byte[ret];
                    } catch (OutOfMemoryError e) {
                        TutkLog.logError(logTag, "Thread:" + this.getName() + ", OutOfMemoryError:" + e);
                        System.gc();
                        continue;
                    }
                    System.arraycopy(frameBuf, 0, tmpBuf, 0, ret);

                    if (avChannel.isOutputFrameData()) {
                        for (InterfaceCtrl.SimpleKYSDKListener listener : camera.getKYSDKListeners()) {
                            listener.TK_ReceiveFrameData(camera, avChannel.getChannel(), frmInfoBuf, tmpBuf);
                        }
                    }
                    // supported video codec ids
                    if (codecId == 78
                            || codecId == 80
                            || codecId == 76
                            || codecId == 81
                            || codecId == 82
                            || codecId == 79) {

                        if ((AVFrame.parseIfIFrame(frmInfoBuf) || frmNo[0] == (lastVideoFrmNo + 1))
                                || codecId == 79) {
                            lastVideoFrmNo = frmNo[0];
                            if (avChannel != null) {
                                avChannel.VideoFPS++;
                            }
                            camera.setFrameCount(camera.getFrameCount() + 1);
                            for (IRegisterIOTCListener listener : camera.getIOTCListeners()) {
                                listener.receiveFrameDataForMediaCodec(camera, avChannel.getChannel(), tmpBuf, frameSize, frmNo[0], frmInfoBuf,
                                        AVFrame.parseIfIFrame(frmInfoBuf), codecId);
                            }
                            for (InterfaceCtrl.SimpleIRegisterIOTCListener listener : camera.getSimpleIOTCListeners()) {
                                listener.receiveFrameDataForMediaCodec(camera, avChannel.getChannel(), tmpBuf, frameSize, frmNo[0], frmInfoBuf,
                                        AVFrame.parseIfIFrame(frmInfoBuf), codecId);
                            }

                            if (camera.getRecorder(avChannel.getChannel()) != null) {
                                if (camera.getRecorder(avChannel.getChannel()).isRecording()) {
                                    // Only codecs 78 and 80 are recorded. The little-endian int at
                                    // offset 12 of the frame info is passed as the timestamp.
                                    if (codecId == 78 || codecId == 80) {
                                        timestamp = Packet.byteArrayToInt_Little(frmInfoBuf, 12);
                                        camera.getRecorder(avChannel.getChannel()).recordVideoFrame(tmpBuf, frameSize, AVFrame.parseIfIFrame(frmInfoBuf), timestamp);
                                    }
                                }
                            }
                        } else {
                            // Out-of-sequence frames skip the MediaCodec listeners and recorder
                            // but still reach the video data listeners and the snapshot step
                            // below.
                            TutkLog.logInfo(debugTag, "Incorrect frame no(" + frmNo[0] + "), prev:" + lastVideoFrmNo + " -> drop frame   ,parseIfIFrame:" + AVFrame.parseIfIFrame(frmInfoBuf));
                            if (camera.getDecodeListener() != null) {
                                camera.getDecodeListener().onDecodeResult(camera, avChannel.getChannel(), frmNo[0], Packet.byteArrayToInt_Little(frmInfoBuf, 12), false, true, AVFrame.parseIfIFrame(frmInfoBuf), false);
                            }
                            if (camera.getSimpleDecodeListener() != null) {
                                camera.getSimpleDecodeListener().onDecodeResult(camera, avChannel.getChannel(), frmNo[0], Packet.byteArrayToInt_Little(frmInfoBuf, 12), false, true, AVFrame.parseIfIFrame(frmInfoBuf), false);
                            }
                        }

                        // Runs for every supported-codec frame, accepted or not, with null as the
                        // second buffer argument.
                        for (IRegisterVideoDataListener listener : camera.getVideoDataListeners()) {
                            listener.onReceiveVideoData(camera, avChannel.getChannel(), tmpBuf, null,
                                    Packet.byteArrayToInt_Little(frmInfoBuf, 12),
                                    AVFrame.parseIfIFrame(frmInfoBuf));
                        }
                        for (InterfaceCtrl.SimpleIRegisterVideoDataListener listener : camera.getSimpleVideoDataListeners()) {
                            listener.onReceiveVideoData(camera, avChannel.getChannel(), tmpBuf, null,
                                    Packet.byteArrayToInt_Little(frmInfoBuf, 12),
                                    AVFrame.parseIfIFrame(frmInfoBuf));
                        }

                        // The snapshot flag is cleared after one attempt whether or not it
                        // succeeds, but only when a hard snapshot handler is set; the snapshot
                        // listeners are told only when hardSnapshot returns true.
                        if (avChannel.isSnapshot) {
                            if (avChannel.mIHardSnapshot != null) {
                                if (avChannel.mIHardSnapshot.hardSnapshot(
                                        avChannel.snapPath,
                                        1200000L,
                                        avChannel.mVideoWith,
                                        avChannel.mVideoHeight)) {

                                    if (camera.getSnapshotListener() != null) {
                                        camera.getSnapshotListener().OnSnapshotComplete();
                                    }
                                    if (camera.getSimpleSnapshotListener() != null) {
                                        camera.getSimpleSnapshotListener().OnSnapshotComplete();
                                    }
                                }
                                avChannel.isSnapshot = false;
                            }
                        }

                    }
                } else if (ret == AVAPIs.AV_ER_DATA_NOREADY) {
                    try {
                        // No data yet: the 4 ms sleep keeps the loop from spinning, and continue
                        // skips the 10-second log check.
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                } else if (ret == AVAPIs.AV_ER_BUFPARA_MAXSIZE_INSUFF) {
                    // Retried at once with the same buffer; the log check is skipped for this
                    // pass.
                    continue;
                } else if (ret == AVAPIs.AV_ER_MEM_INSUFF || ret == AVAPIs.AV_ER_LOSED_THIS_FRAME) {
                    /*
                	 * The frame is lost, so count it as incomplete.
                	 */
                    frameCount++;
                    // Lost frames raise both counters, so frameCount - incompleteFrameCount stays
                    // the number of complete frames.
                    incompleteFrameCount++;
                } else if (ret == AVAPIs.AV_ER_INCOMPLETE_FRAME) {
                    // retry at once without waiting
                } else {
                    try {
                        // Any other error sleeps 4 ms before the next receive attempt.
                        Thread.sleep(4);
                    } catch (Exception e) {
                    }
                }
            }

            // log the frame counts every 10 seconds
            if ((System.currentTimeMillis() - lastAVFrameCountTime) > 10000) {
                // Only complete frames are averaged, over the real elapsed time: 250 more complete
                // frames over 10010 ms gives 250 * 1000 / 10010 = 24, truncated by long division.
                long average = ((frameCount - incompleteFrameCount) - lastAVFrameCount) * 1000L / (System
                        .currentTimeMillis() - lastAVFrameCountTime);
                TutkLog.logInfo(logTag, "Average FPS:" + average
                        + "------" + "in this 10 seconds.");
                TutkLog.logInfo(logTag, "Frame count:" + frameCount + "," +
                        "Incomplete Frame:" + incompleteFrameCount + ","
                        + "(in this 10 seconds)");
                lastAVFrameCountTime = System.currentTimeMillis();
                lastAVFrameCount = frameCount - incompleteFrameCount;
            }
        }

        // The video size is cleared on every exit from the loop, whether or not the session is
        // still valid.
        avChannel.mVideoWith = 0;
        avChannel.mVideoHeight = 0;

        if (camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0) {
            if (sendStopCommand) {
                TutkLog.logInfo(logTag, "start avSendIOCtrl(" + avChannel.getAVIndex() +
                        ", 0x" + Integer.toHexString(AVIOCTRLDEFs.IOTYPE_USER_IPCAM_STOP) +
                        ", 0" + avChannel.getChannel() + " 00 00 00 00 00 00 00 )");

                byte[] byteSend = AVIOCTRLDEFs.SMsgAVIoctrlAVStream
                        .parseContent(avChannel.getChannel());

                // Unlike START, STOP goes straight through avSendIOCtrl instead of the IOCtrl
                // queue.
                int ret = AVAPIs.avSendIOCtrl(avChannel.getAVIndex(),
                        AVIOCTRLDEFs.IOTYPE_USER_IPCAM_STOP, byteSend,
                        byteSend.length);

                // Retries every 100 ms while the send returns -20029 or AV_ER_EXCEED_MAX_SIZE; the
                // loop has no limit and ignores running, so the thread stays here until another
                // result comes back.
                while (ret == -20029 || ret == AVAPIs.AV_ER_EXCEED_MAX_SIZE) {
                    try {
                        synchronized (camera.getLock()) {
                            camera.getLock().wait(100);
                        }
                        ret = AVAPIs.avSendIOCtrl(avChannel.getAVIndex(),
                                AVIOCTRLDEFs.IOTYPE_USER_IPCAM_STOP, byteSend,
                                byteSend.length);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                TutkLog.logInfo(logTag, "avSendIOCtrl(" +
                        avChannel.getAVIndex() + ", 0x"
                        + Integer.toHexString(AVIOCTRLDEFs.IOTYPE_USER_IPCAM_STOP) + ", 0"
                        + avChannel.getChannel() + " 00 00 00 00 00 00 00 )"
                        + "  return " + ret);

            }
        }

        TutkLog.logInfo(logTag, "===" + "ThreadMediaCodecRecvVideo" + " exit===");
    }

    /**
     * The Boolean argument is unboxed, so passing null throws NullPointerException.
     */
    public void setDropNonIFrames(Boolean dropNonIFrames) {
        this.dropNonIFrames = dropNonIFrames;
    }
}
