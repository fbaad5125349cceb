/*
 * Runs a software video decoding loop that pulls frames from the channel's video queue, decodes
 * them with an FFmpeg instance, and reports the decoded size and data to the camera's registered
 * listeners. Each pass through the loop paces output against the audio buffer and against how much
 * video is queued, and starts dropping non-I frames when the backlog grows too large. Frames with
 * codec id 79 may arrive split into chunks, which are collected until a tail marker arrives and
 * are then joined into one buffer before decoding. The loop ends when stopDecoding is called or
 * when the channel's threadDecVideo field points to a different thread, and it then releases the
 * surface and the decoder. Filter commands set from other threads through startFilter are applied
 * on the decode thread just before the next decode.
 */
package com.tutk.IOTC;

import android.view.Surface;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.ffmpeg.FFmpeg;

import java.util.ArrayList;
import java.util.List;

import camera2.HexUtil;
import camera2.TutkLog;

/**
 * 软解码视频线程
 */
public class VideoDecodeThread2 extends Thread {

    private final String debugTag = "Debug_ThreadDecodeVideo" + VideoDecodeThread2.class.getSimpleName();
    private final String logTag = "IOTCamera_ThreadDecodeVideo";
    /**
     * Read only inside run; this field is not volatile, so a value is guaranteed to be seen by run
     * only when setDecodeMode is called before start().
     */
    private int decodeMode = 0;

    /**
     * Monitor used for the 4 ms idle wait when the queue is empty, so that stopDecoding can wake
     * the loop at once instead of letting it wait out the timeout.
     */
    private final Object lock = new Object(); // 用于等待与唤醒
    private volatile boolean running = true; // 运行标识，是否运行

    /**
     * START means frame dropping is active and non-I frames are skipped; DEFAULT means frames are
     * decoded normally.
     */
    private Camera.StreamState state = Camera.StreamState.DEFAULT; // 播放状态
    private Camera camera = null; // 摄像机操作引用
    private AVChannel channel = null;

    /**
     * Set to true while a codec 79 frame is being rebuilt from chunks; for other codecs it keeps
     * its last value, and decoding then falls back to the frame's own data because assembledBuffer
     * is null.
     */
    private boolean fragmented;
    /**
     * Holds the joined chunk bytes between assembly and decode; it is reset to null right after it
     * is decoded.
     */
    private byte[] assembledBuffer = null;
    private int assembledLength = 0;
    private String frameHeadMarker = "ffd8";
    private String frameTailMarker = "ffd9";
    /**
     * Chunks of one codec 79 frame in arrival order; a new head chunk clears any chunks left over
     * from an unfinished frame.
     */
    private List<byte[]> pendingChunks = new ArrayList<>();
    /**
     * The three filter fields are written by the caller's thread and read by the decode thread, so
     * they are volatile.
     */
    private volatile String filterCmd;
    private volatile boolean filterEnabled = false;
    private volatile boolean filterPending = false;

    public VideoDecodeThread2(AVChannel channel, Camera camera) {
        this.channel = channel;
        this.camera = camera;
    }

    public void setDecodeMode(int decode_mode) {
        this.decodeMode = decode_mode;
    }

    /**
     * 视频解码任务
     */
    @Override
    public void run() {
        // Both channel and camera are required; the thread ends without creating a decoder if
        // either one is missing.
        if (channel == null) {
            TutkLog.logError(logTag, " ThreadSoftwareDecodeVideo mAVChannel == null) exit===");
            return;
        }

        TutkLog.logInfo(logTag, "AVChannel:" + channel.getChannel()
                + ",===ThreadSoftwareDecodeVideo start=== " + channel.getChannel());

        if (camera == null) {
            TutkLog.logError(logTag,
                    "AVChannel:" + channel.getChannel() + "===ThreadSoftwareDecodeVideo mCamera==null exit===");
            return;
        }

        System.gc();

        // Each of these loops leaves only the last registered YUV or RGB listener in the local
        // variable, so earlier entries receive no output from this thread.
        InterfaceCtrl.OnDecoderYuvListener yuvListener = null;
        if (camera != null) {
            for (InterfaceCtrl.OnDecoderYuvListener listener : camera.getDecoderYuvListeners()) {
                yuvListener = listener;
            }
        }
        InterfaceCtrl.OnDecoderRgbListener rgbListener = null;
        if (camera != null) {
            for (InterfaceCtrl.OnDecoderRgbListener listener : camera.getDecoderRgbListeners()) {
                rgbListener = listener;
            }
        }


        // Clears the per-minute decoded frame counter and the channel FPS counter before decoding
        // starts; both are incremented once for each frame decoded with a nonzero size.
        camera.setDecodedFrameCount(0);

        channel.VideoFPS = 0;

        Surface surface = null;

        // A single decoder is used for the whole life of the thread; it is initialised lazily by
        // the surface-change branch or the no-monitor branch, using the codec id of the frame
        // being handled at that moment.
        FFmpeg decoder = new FFmpeg();

        // [0]宽;[1]高，由解码返回
        int[] width_height = new int[2];

        long resetReceiptByteTotal_Timestamp = 0; // 上次按分钟重置计数的时间戳
        int curDecodeTimestamp_Distance = 0; // 每帧间隔毫秒数，最大66ms
        int lastDecodeOverrun = 0; // 上一帧解码超出32ms的时长，下次休眠时扣除
        int wait_spend_out = 0; // 音视频同步需等待的时长

        while (running) {
            // Starting a new decode thread on the channel makes this one exit on its next pass, so
            // two threads never keep decoding the same queue.
            if (this != channel.threadDecVideo) {
                break;
            }

            // The queue size is taken before polling, so frameCount includes the frame about to be
            // handled when the cached time is computed.
            int frameCount = channel.VideoFrameQueue == null ? 0 : channel.VideoFrameQueue.size();
            if (frameCount > 0) {// 判断缓存的视频队列
                AVFrame frame = channel.VideoFrameQueue.pollFrame();
                if (frame == null) {
                    continue;
                }
                int frameSize = frame.getFrmSize();

                // 丢帧状态下跳过P帧，直到下一个I帧
                if (state == Camera.StreamState.START) {
                    if (!frame.isIFrame()) {
                        if (frame.getCodecId() != 79) {
                            if (camera.getDecodeResultListener() != null) {
                                camera.getDecodeResultListener().onDecodeResult(camera,
                                        channel.getChannel(), (int) frame.getFrmNo(), frame.getTimeStamp(),
                                        false, true,
                                        frame.isIFrame(), true);
                            }
                            if (camera.getSimpleDecodeResultListener() != null) {
                                camera.getSimpleDecodeResultListener().onDecodeResult(camera,
                                        channel.getChannel(), (int) frame.getFrmNo(), frame.getTimeStamp(),
                                        false, true,
                                        frame.isIFrame(), true);
                            }
                            continue;
                        }
                    }
                }

                // The frame interval is 1000 / VideoAllFPS, capped at 66 ms: at 25 fps it is 40
                // ms, and at 10 fps the 100 ms result is capped to 66 ms. When VideoAllFPS is 0,
                // the previous interval is kept (0 at start).
                int allFps = channel.VideoAllFPS;
                if (allFps != 0) {
                    curDecodeTimestamp_Distance = Math.min(66, 1000 / allFps);
                }
                // Example: 10 queued frames at 40 ms give 400 ms cached; with 200 ms of buffered
                // audio, wait_spend_out = 1000 + 200 - 400 - 40 = 760 ms.
                int cachedTotalTime = frameCount * curDecodeTimestamp_Distance; // 一共在缓存多少时间
                int deltaWait = channel.getAudioTrack() != null
                        ? channel.getAudioTrack().getBufferedTime() : 0; // 音视频的音频缓存时间
                // 同步等待时长 = 1000ms + 音频缓存 - 视频缓存 - 一帧间隔
                wait_spend_out = 1000 + deltaWait - cachedTotalTime - curDecodeTimestamp_Distance;
                // 缓存过多且为P帧时进入丢帧状态
                if (wait_spend_out < 0 && !frame.isIFrame() && cachedTotalTime > channel.maxVideoCacheTime) {
                    state = Camera.StreamState.START;

                    TutkLog.logInfo(debugTag,
                            "AVChannel:" + channel.getChannel() + " ,每帧同步时间小于0，并且是P帧，视频缓存总时间大于1.5秒，就触发丢帧机制");
                    continue;
                }
                state = Camera.StreamState.DEFAULT;

                if (channel.getmTextureView() != null) {
                    if (channel.getmTextureView().getSurfaceTexture() != null) {
                        // The surface is rebuilt only when the channel reports that its texture
                        // view changed; the old decoder is released before the old surface, and a
                        // new decoder is then initialised and bound to the new surface.
                        if (channel.ismIsChanged()) {
                            channel.setmIsChanged(false);

                            if (surface != null) {
                                decoder.release();
                                surface.release();
                            }

                            surface = new Surface(channel.getmTextureView().getSurfaceTexture());
                            TutkLog.logInfo(logTag,
                                    "AVChannel:" + channel.getChannel() + ",---开始解码--- " + "CodecId:" + (int) frame.getCodecId());
                            decoder.initDecoder(frame.getCodecId());
                            decoder.setDecodeMode(decodeMode);
                            decoder.setSurface(surface);
                        }
                    }
                }

                // Initialises the decoder without binding a surface when the camera requests
                // decoding with no monitor; the flag is cleared so this happens once for each
                // request.
                if (camera.getNoMonitorFlag()) {
                    camera.setNoMonitorFlag(false);
                    decoder.initDecoder(frame.getCodecId());
                    decoder.setDecodeMode(decodeMode);
                    TutkLog.logInfo(logTag,
                            "AVChannel:" + channel.getChannel() + ",--开始解码 No Monitor--");
                }

                // Applies the filter here, on the decode thread, so the decoder is never changed
                // while a decode call is running. The pending flag is cleared before the filter is
                // started, so a new startFilter call made meanwhile is applied on the next frame.
                if (filterPending) {
                    filterPending = false;
                    TutkLog.logInfo(logTag,
                            "startAVFilter  -bb:" + decoder.startAVFilter(filterCmd, filterEnabled));
                }

                // Codec 79 frames are checked for the head marker in their first two bytes and the
                // tail marker in their last two; a frame that has both markers is complete and is
                // decoded as it is.
                if (frame.getCodecId() == 79) {
                    String frameHex = HexUtil.bytesToHex(frame.frmData);
                    String headString = frameHex.substring(0, 4);
                    String endString = frameHex.substring(frameHex.length() - 4);

                    TutkLog.logInfo(logTag,
                            "no = " + frame.getFrmNo() + ", head = " + headString + ", end = " + endString
                                    + ", size = " + frame.getFrmSize());
                    // 检查JPEG起止标记，判断是否分包
                    if (!(frameHeadMarker.equals(headString) && frameTailMarker.equals(endString))) {
                        // A chunk with only the head marker starts a new frame; one with neither
                        // marker is a middle piece; one with only the tail marker completes the
                        // frame. Head and middle chunks skip decoding with continue.
                        fragmented = true;
                        // 首包，先缓存
                        if (frameHeadMarker.equals(headString)) {
                            pendingChunks.clear();
                            assembledLength = 0;
                            pendingChunks.add(frame.frmData);
                            assembledLength = assembledLength + frame.frmData.length;
                            continue;
                        } else if (frameTailMarker.equals(endString)) {
                            // 尾包
                            pendingChunks.add(frame.frmData);
                            assembledLength = assembledLength + frame.frmData.length;
                        } else {
                            // A middle chunk that arrives with no head chunk before it is still
                            // appended, so it is joined with whatever chunks are already held.
                            pendingChunks.add(frame.frmData);
                            assembledLength = assembledLength + frame.frmData.length;
                            continue;
                        }

                        // 拼接所有分包
                        if (pendingChunks.size() > 0 && assembledLength > 0) {
                            // Example: chunks of 1000, 1000 and 500 bytes give a 2500 byte buffer,
                            // copied at offsets 0, 1000 and 2000.
                            assembledBuffer = new byte[assembledLength];

                            int position = 0;
                            for (int i = 0; i < pendingChunks.size(); i++) {
                                byte[] temp = pendingChunks.get(i);

                                System.arraycopy(temp, 0, assembledBuffer, position, temp.length);
                                position += temp.length;
                            }
                        }
                    } else {
                        fragmented = false;
                    }
                }

                if (frameSize > 0) {
                    long beginTime = System.currentTimeMillis();

                    byte[] retByte;
                    // After the joined buffer is decoded, the chunk list, the buffer and the
                    // length are all reset, so the next frame of any codec starts from a clean
                    // state.
                    if (fragmented) {
                        if (assembledBuffer != null && assembledBuffer.length > 0) {
                            retByte = decoder.decode(assembledBuffer, assembledBuffer.length, width_height);
                            pendingChunks.clear();
                            assembledBuffer = null;
                            assembledLength = 0;
                        } else {
                            retByte = decoder.decode(frame.frmData, frame.frmData.length, width_height);
                        }
                    } else {
                        retByte = decoder.decode(frame.frmData, frame.frmData.length, width_height);
                    }

                    // The decoder writes the frame width and height into width_height; a width of
                    // 0 is reported to the decode result listeners as a failed decode.
                    channel.mVideoWith = width_height[0];
                    channel.mVideoHeight = width_height[1];

                    if (camera.getDecodeResultListener() != null) {
                        camera.getDecodeResultListener().onDecodeResult(camera, channel.getChannel(), (int) frame.getFrmNo(), frame.getTimeStamp(),
                                channel.mVideoWith > 0, false, frame.isIFrame(), true);
                    }
                    if (camera.getSimpleDecodeResultListener() != null) {
                        camera.getSimpleDecodeResultListener().onDecodeResult(camera, channel.getChannel(), (int) frame.getFrmNo(), frame.getTimeStamp(),
                                channel.mVideoWith > 0, false, frame.isIFrame(), true);
                    }

                    // Timing, counters, snapshot and data listeners run only when the decoder
                    // returned a positive width and height; otherwise only the KY SDK listeners
                    // are told that the decode failed.
                    if (channel.mVideoWith > 0 && channel.mVideoHeight > 0) {
                        byte[] yuvData = null;
                        // 只有模式0和2需要转换
                        byte[] rs_data = (decodeMode == 0 || decodeMode == 2)
                                ? decoder.convertToRgb(yuvData, yuvData,
                                yuvData, channel.mVideoWith, channel.mVideoHeight, true)
                                : null;

                        // A pending snapshot is taken from the decoded frame at the current size.
                        // The snapshot flag is cleared whether or not the snapshot succeeds, so
                        // each request is tried once.
                        if (channel.isSnapshot && channel.mIHardSnapshot != null) {
                            boolean snapShot = channel.mIHardSnapshot.hardSnapshot(channel.snapPath, 1200000L, channel.mVideoWith, channel.mVideoHeight);

                            TutkLog.logInfo(logTag,
                                    "AVChannel:" + channel.getChannel() + ",软解截图  "
                                            + "getSimpleCameraListener:"
                                            + (camera.getSimpleCameraListener() == null)
                                            + "    OnSnapshotComplete()   " + "b:"
                                            + snapShot + ",   " + "mVideoWith:"
                                            + channel.mVideoWith + "    mVideoHeight:" + channel.mVideoHeight);
                            if (snapShot) {
                                if (camera.getCameraListener() != null) {
                                    camera.getCameraListener().OnSnapshotComplete();
                                }
                                if (camera.getSimpleCameraListener() != null) {
                                    camera.getSimpleCameraListener().OnSnapshotComplete();
                                }
                            }
                            channel.isSnapshot = false;
                        }

                        // Sleeps only when decoding took at most 32 ms and there is positive sync
                        // time to wait; a slower decode instead records how far it went over 32
                        // ms.
                        long delay = System.currentTimeMillis() - beginTime;
                        if (delay <= 32L) {
                            if (wait_spend_out > 0) {
                                int waitPlusDis;
                                int videoAllFps = channel.VideoAllFPS;
                                if (videoAllFps == 0) {
                                    // With VideoAllFPS at 0, the whole wait minus the decode time
                                    // is used, and any earlier overrun is kept for later.
                                    waitPlusDis = wait_spend_out - (int) delay;
                                } else {
                                    // Example: 760 / 25 = 30 ms, minus a 10 ms decode and a 0 ms
                                    // overrun gives 20 ms. The overrun is consumed here and then
                                    // cleared.
                                    waitPlusDis = wait_spend_out / videoAllFps
                                            - (int) delay - lastDecodeOverrun;
                                    lastDecodeOverrun = 0;
                                }

                                // The wait is clamped to the range 0 to one frame interval, so one
                                // sleep never exceeds 66 ms before customSleepTime is added.
                                if (waitPlusDis < 0) {
                                    waitPlusDis = 0;
                                } else if (waitPlusDis > curDecodeTimestamp_Distance) {
                                    waitPlusDis = curDecodeTimestamp_Distance;
                                }

                                // customSleepTime is added after clamping and can shorten or
                                // lengthen the wait; a negative total is raised to 0.
                                int sleepTime = (int) (waitPlusDis + channel.customSleepTime);
                                if (sleepTime < 0) {
                                    sleepTime = 0;
                                }

                                try {
                                    Thread.sleep(sleepTime); // 休眠同步所需时长，已减去解码耗时
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Example: a 45 ms decode stores 13 ms, which is subtracted from the
                            // next sleep when VideoAllFPS is nonzero.
                            lastDecodeOverrun = (int) delay - 32;
                        }

                        // VideoFPS and the decoded frame count rise once per successfully decoded
                        // frame; the per-minute counter is cleared again by the 60 second reset
                        // below.
                        channel.VideoFPS++;
                        camera.setTotalDecodedFrameCount(camera.getTotalDecodedFrameCount() + 1);
                        camera.setDecodedFrameCount(camera.getDecodedFrameCount() + 1);

                        // Each listener list is called in turn on this thread, so a slow listener
                        // delays decoding of the next frame.
                        for (IRegisterIOTCListener listener : camera.getIOTCListeners()) {
                            listener.receiveFrameData(camera, channel.getChannel(),
                                    channel.mVideoWith, channel.mVideoHeight,
                                    frame.isIFrame());
                        }

                        for (InterfaceCtrl.SimpleIRegisterIOTCListener listener : camera.getSimpleIOTCListeners()) {
                            listener.receiveFrameData(camera, channel.getChannel(),
                                    channel.mVideoWith, channel.mVideoHeight,
                                    frame.isIFrame());
                        }

                        for (IRegisterVideoDataListener listener : camera.getVideoDataListeners()) {
                            listener.onReceiveVideoData(camera,
                                    channel.getChannel(), frame.frmData, retByte,
                                    frame.getTimeStamp(),
                                    frame.isIFrame());
                        }

                        for (InterfaceCtrl.SimpleIRegisterVideoDataListener listener : camera.getSimpleVideoDataListeners()) {
                            listener.onReceiveVideoData(camera,
                                    channel.getChannel(), frame.frmData, retByte,
                                    frame.getTimeStamp(),
                                    frame.isIFrame());
                        }

                        for (InterfaceCtrl.SimpleKYSDKListener listener : camera.getKYSDKListeners()) {
                            listener.TK_UpdateDecodedSuccess(camera,
                                    channel.getChannel(),
                                    frame.isIFrame(), false,
                                    true);
                        }

                        // The YUV listener gets the decoder's direct output without regard to
                        // decodeMode.
                        if (yuvListener != null) {
                            yuvListener.outputDecodeVideoYUVData(camera, retByte,
                                    channel.mVideoWith,
                                    channel.mVideoHeight, frame.getTimeStamp(), channel.getChannel());
                        }
                        // The RGB listener gets the raw decoder output in mode 3 and the converted
                        // data in mode 2; in all other modes it is not called.
                        if (rgbListener != null) {
                            if (decodeMode == 3) {
                                rgbListener.outputDecodeVideoRGBData(camera, retByte,
                                        channel.mVideoWith,
                                        channel.mVideoHeight, frame.getTimeStamp(), channel.getChannel(), true);
                            } else if (decodeMode == 2) {
                                rgbListener.outputDecodeVideoRGBData(camera, rs_data,
                                        channel.mVideoWith,
                                        channel.mVideoHeight, frame.getTimeStamp(), channel.getChannel(), true);
                            }
                        }

                        long cur_timestamp = System.currentTimeMillis();
                        // Because the timestamp starts at 0, the first successful frame resets the
                        // received byte total and the decoded frame count at once, and then they
                        // are reset again whenever more than 60 seconds have passed.
                        if (cur_timestamp - resetReceiptByteTotal_Timestamp > 60 * 1000) {
                            camera.setReceivedByteTotal(0);
                            camera.setDecodedFrameCount(0);
                            resetReceiptByteTotal_Timestamp = cur_timestamp;
                        }
                    } else {
                        for (InterfaceCtrl.SimpleKYSDKListener listener : camera.getKYSDKListeners()) {
                            listener.TK_UpdateDecodedSuccess(camera,
                                    channel.getChannel(),
                                    frame.isIFrame(), false, false);
                        }
                    }

                    // Recording only happens when the channel's recorder exists and reports that
                    // it is recording, and the frame has a nonzero size.
                    if (camera.getRecorder(channel.getChannel()) != null) {
                        if (camera.getRecorder(channel.getChannel()).isRecording()) {
                            // Frames with codec ids other than 79, 76, 81 and 82 are recorded as
                            // the received data; frames with those ids are recorded from the
                            // decoder output, and only when that output is not null.
                            if (frame.getCodecId() != 79 && frame.getCodecId() != 76
                                    && frame.getCodecId() != 81 && frame.getCodecId() != 82) {
                                camera.getRecorder(channel.getChannel()).recordVideoFrame(frame.frmData, frameSize, frame.isIFrame(), frame.getTimeStamp());
                            } else {
                                if (retByte != null) {
                                    if (frame.getCodecId() == 79) {
                                        camera.getRecorder(channel.getChannel()).recordVideoFrame(retByte, retByte.length, true, frame.getTimeStamp());
                                    } else {
                                        camera.getRecorder(channel.getChannel()).recordVideoFrame(retByte, retByte.length, frame.isIFrame(), frame.getTimeStamp());
                                    }
                                }
                            }
                        } else {
                            if (frame.getCodecId() != 79 && frame.getCodecId() != 76
                                    && frame.getCodecId() != 81) {
                                frame.getCodecId();
                            }
                        }
                    }
                }
                // Drops this thread's reference to the frame data once every consumer has run;
                // frames that are skipped by continue keep their data.
                frame.frmData = null;
            } else {
                // 队列为空时短暂等待
                if (state == Camera.StreamState.READY) {
                    state = Camera.StreamState.START;
                }
                // Polls the queue about every 4 ms; stopDecoding notifies this monitor to end the
                // wait early.
                try {
                    synchronized (lock) {
                        lock.wait(4);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // 视频退出解码线程,处理需要放在此处执行
        if (surface != null) {
            // Cleanup runs after the loop, on this thread, so the decoder is not released while a
            // decode is running. Afterwards the channel's texture view and video size are cleared.
            surface.release();
        }

        decoder.release();
        channel.setmTextureView(null);
        channel.mVideoWith = 0;
        channel.mVideoHeight = 0;
        System.gc();
        TutkLog.logInfo(logTag,
                "AVChannel:" + channel.getChannel() + ",===ThreadSoftwareDecodeVideo exit=== " + channel.getChannel());
    }

    /**
     * 停止运行
     */
    public void stopDecoding() {
        // Clearing the volatile flag stops the loop at its next check; a decode already in
        // progress still finishes first.
        running = false;
        synchronized (lock) {
            // Wakes the thread if it is in the 4 ms idle wait, so the exit happens without waiting
            // out the timeout.
            lock.notify(); // 唤醒等待中的线程
        }
    }

    /**
     * 设置滤镜命令，在下一帧解码前生效
     */
    public void startFilter(String cmd, boolean isStartFilter) {
        // The command and the enable flag are written before the pending flag, so when the decode
        // thread sees the pending flag set, it also sees both values.
        filterCmd = cmd;
        filterEnabled = isStartFilter;
        filterPending = true;

        TutkLog.logInfo("tutk_ffmpeg",
                " TK_startAVFilter      startAVFilter   cmdFilter:"
                        + filterCmd + "   ,isStartFilter:" + isStartFilter);
    }
}
