/*
 * Runs a background loop that takes encoded audio frames from the channel's frame queue and sets
 * up a decoder from the flags of the first usable frame. Each frame is then decoded to PCM.
 * Decoded buffers go to the camera channel's recorder while it is recording, and then either to
 * the camera's audio listeners or to a playback thread and audio track held by the channel. About
 * once a second the loop tells IOTC listeners whether audio is arriving. The loop runs until
 * stopRunning is called or the channel names another decode thread, and then releases the track,
 * the decoder and the echo canceler.
 */
package com.tutk.IOTC;

import android.media.AudioFormat;
import camera2.TutkLog;
import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.ffmpeg.FFmpeg;
import com.tutk.libSLC.AcousticEchoCanceler;

/**
 * 音频解码线程
 *
 */
public class AudioDecodeThread extends Thread {

    private final String logTag = "Debug_ThreadDecodeAudio" + AudioDecodeThread.class.getSimpleName();
    private final String ioTcLogTag = "IOTCamera_ThreadDecodeAudio";
    /**
     * Created in the constructor, and released and nulled by releaseAudio when run exits.
     */
    private FFmpeg decoder = null;

    private AVChannel mAVChannel;
    private Camera mCamera;
    /**
     * Volatile because stopRunning is called from another thread while the loop rereads this flag
     * on each pass.
     */
    private volatile boolean threadRun = true;
    /**
     * Gates writing to the audio track, both here and in writeAudioData, and is handed to each new
     * play thread.
     */
    private boolean mEnableAudio = false;
    /**
     * Cleared at the start of every pass and set once a decoded buffer has been delivered; this is
     * the value reported through retStartListen.
     */
    private boolean audioIsRecving = false;

    public AudioDecodeThread(AVChannel ch, Camera mCamera) {
        mAVChannel = ch;
        this.mCamera = mCamera;
        decoder = new FFmpeg();
    }

    /**
     * Stores the flag for play threads created later and also forwards it to the current play
     * thread, if there is one.
     */
    public void setPlayAudio(boolean enable) {
        mEnableAudio = enable;
        AudioPlayThread play = mAVChannel.mThreadPlayAudio;
        if (play != null) {
            play.setAudioEnabled(enable);
        }
    }

    /**
     * Only clears the flag and does not interrupt or join; the loop stops at its next check, after
     * the current frame or the 4 ms idle sleep.
     */
    public void stopRunning() {
        threadRun = false;
    }

    @Override
    public void run() {
        TutkLog.logInfo(ioTcLogTag, "===ThreadDecodeAudio run===");
        if (mCamera == null) {
            TutkLog.logError(ioTcLogTag, "===ThreadDecodeAudio mCamera==null exit===");
            return;
        }

        boolean bInitAudio = false;
        boolean bFirst = true;
        // Defaults used until the first frame's flags replace them.
        int nSamplerate = 44100;
        int nDatabits = 1;//语音的位数:0 8bit，1 16bit
        int nChannel = 1;//语音的声道数: 1 单声道, 2 双声道
        int nOutBufferSize = 0;
        int nReadSize = 0;
        // This local timer throttles reports inside run, while writeAudioData uses the field of
        // the same name, so the two paths keep separate one-second windows.
        long timepasttime = 0;

        // A decode thread that the channel has replaced with another one leaves the loop on its
        // next check.
        while (threadRun && this == mAVChannel.threadDecodeAudio) {
            this.audioIsRecving = false;
            int AudioFrameQueueSize = 0;
            FrameQueue AudioFrameQueue = this.mAVChannel.AudioFrameQueue;
            if (AudioFrameQueue != null) {
                AudioFrameQueueSize = AudioFrameQueue.size();
            }
            if (AudioFrameQueueSize > 0) {
                AVFrame avFrame = this.mAVChannel.AudioFrameQueue.pollFrame();
                // A null poll skips straight to the next pass without sleeping.
                if (avFrame == null) {
                    TutkLog.logInfo(logTag,"ThreadDecodeAudio avFrame == null");
                    continue;
                }
                byte[] outBuf = null;
                int frmSize = avFrame.getFrmSize();
                if (frmSize > 0) {
                    this.mAVChannel.mAudioListenerCodec = avFrame.getCodecId();
                    // Set-up happens once, on the first frame whose codec is supported, and only
                    // if the channel is not already marked initialised; otherwise bInitAudio stays
                    // false and frames are dropped below.
                    if (bFirst && !mAVChannel.isInitAudio()&& AVFrame.MediaCodecSupportCheck(mAVChannel.mAudioListenerCodec)) {
                        nSamplerate = AVFrame.getSamplerate(avFrame.getFlags());
                        // Flag bit 0x2 selects 16-bit and bit 0x1 selects stereo; for example,
                        // flags 0x3 give nDatabits 1 and nChannel 2.
                        nDatabits = ((avFrame.getFlags() & 0x2) == 0x2) ? 1 : 0;//语音的位数:0 8bit，1 16bit
                        nChannel = (avFrame.getFlags() & 0x1);//语音的声道: 0 单声道,1 双声道
                        if (nChannel == 0) {
                            nChannel = 1;
                        } else {
                            nChannel = 2;
                        }
                        int nDataFormat = (nDatabits == 0) ? 8 : 16;

                        if (mCamera.getCameraChannel(mAVChannel.getChannel()) != null) {
                            mCamera.getCameraChannel(mAVChannel.getChannel()).setAudioEnvironment(nSamplerate, nChannel, nDataFormat);
                        }

                        // nChannel - 1 turns the channel count back into the 0 (mono) / 1 (stereo)
                        // code the decoder takes.
                        bInitAudio = initDecoder(nSamplerate, (nChannel-1), nDatabits, mAVChannel.mAudioListenerCodec);
                        TutkLog.logInfo(ioTcLogTag, "ThreadDecodeAudio bInitAudio  == " + bInitAudio +
                                " nSamplerate == " + nSamplerate +
                                " nDatabits == " + nDatabits +
                                " mAVChannel.mAudioListenerCodec == " + mAVChannel.mAudioListenerCodec);
                        //设置输出音频buffer长度 这里通过解码器获取
                        nOutBufferSize = mAVChannel.getAudioProcess().audio.getFrameSize();
                        outBuf = new byte[nOutBufferSize];
                        // Bytes per second divided by the decoder frame size, guarded against
                        // zero; for example, 2 channels × 44100 Hz × 16 bits / 8 / 1024 gives 172
                        // with integer division.
                        nReadSize = nOutBufferSize == 0 ? 0 : nChannel * nSamplerate * nDataFormat / 8 / nOutBufferSize;
                        if (!bInitAudio || nOutBufferSize == 0) {
                            TutkLog.logError(ioTcLogTag, " LiveView bInitAudio == " + bInitAudio +
                                    " nOutBuf == " + (outBuf == null ? " null " : ("" + nOutBufferSize)));
                            // Leaving the loop here still reaches releaseAudio() and the echo canceler
                            // release below.
                            break;
                        } else {
                            // Cleared only on success; on failure the loop has already been left.
                            bFirst = false;
                        }
                    }

                    byte[] frmData = avFrame.frmData;
                    if (frmData == null || frmData.length <= 0) {
                        continue;
                    }

                    // Reached when the first frame's codec was unsupported or the channel was
                    // already initialised, so every frame is logged and skipped.
                    if (!bInitAudio) {
                        TutkLog.logError(ioTcLogTag, "ThreadDecodeAudio audio bInitAudio:" + bInitAudio
                                + "   mAudioListenerCodec:" + mAVChannel.mAudioListenerCodec + "   bFirst:" + bFirst);
                        continue;
                    }

                    // A null result drops this frame without any report.
                    byte[] outputBuffer = decoder.decodeAudio(frmData, frmSize);
                    if (outputBuffer != null) {
                        int nBufSise = outputBuffer.length;

                        // Recording receives every decoded buffer, before the choice between
                        // listeners and local playback is made.
                        if (mCamera.getCameraChannel(mAVChannel.getChannel()) != null && mCamera.getCameraChannel(mAVChannel.getChannel()).isRecording()) {
                            mCamera.getCameraChannel(mAVChannel.getChannel()).recodeAudioFrame(outputBuffer, nBufSise, avFrame.getTimeStamp());
                        }

                        // When recvAudio is set and a listener exists, the buffer goes only to the
                        // listeners, and the play thread and track are skipped for this frame.
                        if (mAVChannel.recvAudio && ( mCamera.getAudioListener1() != null ||  mCamera.getAudioListener2() != null)) {
                            if (mCamera.getAudioListener1() != null) mCamera.getAudioListener1().didRecvAudioOutput(outputBuffer, nBufSise, mAVChannel.getChannel());
                            if (mCamera.getAudioListener2() != null) mCamera.getAudioListener2().didRecvAudioOutput(outputBuffer, nBufSise, mAVChannel.getChannel());
                            int readsize = nChannel * nSamplerate * (nDatabits == 0 ? 8 : 16) / 8 / nBufSise;
                            this.audioIsRecving = true;
                            continue;
                        }

                        //播放音频
                        if (mAVChannel.mThreadPlayAudio == null) {
                            // The play thread is created lazily with the decoded format; this
                            // first frame still goes on to the track write below.
                            mAVChannel.mThreadPlayAudio = new AudioPlayThread(mCamera,mAVChannel, nSamplerate, (nChannel-1), nDatabits);
                            mAVChannel.mThreadPlayAudio.setAudioEnabled(mEnableAudio);
                            mAVChannel.mThreadPlayAudio.start();

                        } else if (!mAVChannel.mThreadPlayAudio.isAlive()) {
                            // If the previous play thread has died, its queue is cleared and the
                            // track dropped before a new thread starts; the current frame is
                            // discarded by the continue.
                            if (mAVChannel.getAudioTrack() != null) {
                                mAVChannel.getAudioTrack().clearQueue();
                                mAVChannel.setAudioTrack(null);
                            }
                            TutkLog.logInfo(ioTcLogTag, "ThreadDecodeAudio audio 当播放线程异常退出时清掉播放队列，重新启动播放声音线程");
                            mAVChannel.mThreadPlayAudio = new AudioPlayThread(mCamera,mAVChannel, nSamplerate, (nChannel-1), nDatabits);
                            mAVChannel.mThreadPlayAudio.setAudioEnabled(mEnableAudio);
                            mAVChannel.mThreadPlayAudio.start();
                            continue;
                        }

                        //写进音频流
                        if (mAVChannel.getAudioTrack() != null && mEnableAudio) {
                            if (outputBuffer.length < nBufSise) {
                                continue;
                            } else {
                                // The queued frame gets its own copy of the decoded bytes.
                                byte[] inputData = new byte[nBufSise];
                                System.arraycopy(outputBuffer, 0, inputData, 0, nBufSise);
                                mAVChannel.getAudioTrack().addFrame(new AudioTrackWrapper.AudioFrame(inputData, nBufSise));
                            }

                        }
                        int readsize = nChannel * nSamplerate * (nDatabits == 0 ? 8 : 16) / 8 / nBufSise;
                        this.audioIsRecving = true;
                    }

                }
                // Drops the frame's data reference once it has been handled, whatever the outcome.
                avFrame.frmData = null;

                // When nothing was delivered this pass, false is reported to both listener lists
                // at most once per second.
                if(!this.audioIsRecving){
                    if(System.currentTimeMillis() - timepasttime > 1000){
                        timepasttime = System.currentTimeMillis();
                        for(IRegisterIOTCListener listener : mCamera.getIOTCListeners()){
                            listener.retStartListen(mCamera, mAVChannel.getChannel(), audioIsRecving);
                        }
                        for(InterfaceCtrl.SimpleIRegisterIOTCListener listener : mCamera.getSimpleIOTCListeners()){
                            listener.retStartListen(mCamera, mAVChannel.getChannel(), audioIsRecving);
                        }
                    }
                }

            } else {
                // With an empty queue, status is reported at most once per second and the thread
                // sleeps 4 ms so it does not spin.
                if(System.currentTimeMillis() - timepasttime > 1000){
                    timepasttime = System.currentTimeMillis();
                    for(IRegisterIOTCListener listener : mCamera.getIOTCListeners()){
                        listener.retStartListen(mCamera, mAVChannel.getChannel(), audioIsRecving);
                    }
                    for(InterfaceCtrl.SimpleIRegisterIOTCListener listener : mCamera.getSimpleIOTCListeners()){
                        listener.retStartListen(mCamera, mAVChannel.getChannel(), audioIsRecving);
                    }
                }
                try {
                    Thread.sleep(4);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Cleanup runs for both a normal exit and the break after a failed set-up.
        releaseAudio();
        if (mCamera.getEchoCanceler() != null) {
            mCamera.getEchoCanceler().release();
            mCamera.setEchoCanceler(null);
        }

        TutkLog.logInfo(ioTcLogTag, "===ThreadDecodeAudio exit===");

    }

    /**
     * Does nothing when playback is disabled; otherwise it expects the channel's audio track to be
     * set, since the track is used without a null check.
     */
    public void writeAudioData(byte[] pData, int nLen,boolean isTalking) {
        if (!mEnableAudio || mCamera == null) {
            return;
        }
        if(mAVChannel==null){
            return;
        }
        // Playback is fed to the echo canceler only while not talking. The canceler is created on
        // first use with the track's sample rate and bit depth.
        if (mCamera.isEchoCancelEnabled() && mCamera.getAudioInput() != null && !isTalking) {
            if (mCamera.getEchoCanceler() == null) {
                mCamera.setEchoCanceler(new AcousticEchoCanceler());
                int nDataFormat = (mAVChannel.getAudioTrack().getAudioFormat() == AudioFormat.ENCODING_PCM_8BIT) ? 8 : 16;
                mCamera.getEchoCanceler().init(mAVChannel.getAudioTrack().getSampleRate(), nDataFormat);
            }
            mCamera.getEchoCanceler().writePlayback(pData, nLen);
        }
        // A direct write counts as receiving audio, so true is reported at most once per second
        // using the field timer.
        audioIsRecving = true;
        if (System.currentTimeMillis() - timepasttime > 1000) {
            timepasttime = System.currentTimeMillis();
            for (IRegisterIOTCListener listener : mCamera.getIOTCListeners()) {
                listener.retStartListen(mCamera, mAVChannel.getChannel(), audioIsRecving);
            }
            for (InterfaceCtrl.SimpleIRegisterIOTCListener listener : mCamera.getSimpleIOTCListeners()) {
                listener.retStartListen(mCamera, mAVChannel.getChannel(), audioIsRecving);
            }
        }

        mAVChannel.getAudioTrack().write(pData, 0, nLen);
    }

    /**
     * One-second throttle timer used by writeAudioData.
     */
    private long timepasttime = 0;
    /**
     * 初始化音频解码器
     */
    private synchronized boolean initDecoder(int nSamplerate, int nChannel, int nDatabits, int encodeType) {
        // Initialises the channel's audio process codec and then the FFmpeg decoder. It returns
        // false without doing either if the channel is already initialised, and it does not mark
        // the channel initialised itself.
        if (!mAVChannel.isInitAudio()) {
            mAVChannel.getAudioProcess().audio.initCodec(encodeType, nSamplerate, nDatabits, nChannel);
            return decoder.initAudioDecoder(encodeType, nSamplerate, nDatabits, nChannel);
        } else {
            return false;
        }
    }

    private synchronized void releaseAudio() {
        // Only acts when the channel is marked initialised: it stops and drops the track, releases
        // the decoder and clears the flag so a later thread can set up again.
        if (mAVChannel.isInitAudio()) {
            if (mAVChannel.getAudioTrack() != null) {
                mAVChannel.getAudioTrack().stop();
                mAVChannel.getAudioTrack().release();
                mAVChannel.setAudioTrack(null);
            }
            decoder.release();
            decoder = null;
            mAVChannel.setInitAudio(false);
        }
    }
}
