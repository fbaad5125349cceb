// Stand-in for the TUTK camera kit's Camera (com.tutk.IOTC.Camera), the SDK class the app's
// KYCamera wraps: called members only (the getters the camera threads in src/main/java/com/tutk
// use, under each spelling they use). It runs those threads over the stand-in native layer
// (IOTCAPIs/AVAPIs and stub.device.Device): TK_connect starts ConnectDevThread, TK_start opens an
// AV channel (ThreadStartDev, ThreadRecvIOCtrl, ThreadSendIOCtrl), TK_startShow starts the video
// receive and decode threads, TK_startSoundToPhone/ToDevice the audio ones (with echo cancelling,
// the microphone capture that feeds AecAudioSendThread); snapshots and
// recordings are written as files. The licence init accepts no key (see TUTKGlobalAPIs), so IOTC
// stays uninitialised and every connect fails.
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioRecord;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.libSLC.AcousticEchoCanceler;
import com.tutk.utils.IOTCameraProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import camera2.StatusListener;

public class Camera {
    public static boolean isAVAPI3 = false;
    public static final String SP_SECURITY_MODE = "SP_SECURITY_MODE_";

    public enum StreamState {DEFAULT, READY, START}

    private final Object connectLock = new Object(), waitObject = new Object(), lock = new Object(),
            sessionLock = new Object(), ioCtrlLock = new Object();
    private final List<IRegisterIOTCListener> iotcListeners = new CopyOnWriteArrayList<>();
    private final List<InterfaceCtrl.SimpleIRegisterIOTCListener> simpleIotcListeners = new CopyOnWriteArrayList<>();
    private final List<InterfaceCtrl.SimpleKYSDKListener> kySdkListeners = new CopyOnWriteArrayList<>();
    private final List<IRegisterVideoDataListener> videoDataListeners = new CopyOnWriteArrayList<>();
    private final List<InterfaceCtrl.SimpleIRegisterVideoDataListener> simpleVideoDataListeners = new CopyOnWriteArrayList<>();
    private final List<InterfaceCtrl.OnDecoderYuvListener> yuvListeners = new CopyOnWriteArrayList<>();
    private final List<InterfaceCtrl.OnDecoderRgbListener> rgbListeners = new CopyOnWriteArrayList<>();
    private final List<AVChannel> avChannels = new CopyOnWriteArrayList<>();

    private volatile String uid, account, password, authKey;
    private volatile int sessionId = -1, connectResult = -1;
    private volatile byte useAuthKey;
    private volatile ConnectDevThread connectThread;
    private volatile AcousticEchoCanceler echoCanceler;
    private volatile boolean echoCancelEnabled, noMonitorFlag;
    private volatile AudioRecord audioRecord;
    private volatile int videoFPS, decodedFrameCount, totalDecodedFrameCount, frameCount, recvAudioState;
    private volatile long receivedByteTotal, startTime, ipCamStartTime, liveViewStartTime;

    // ---- licence and SDK set-up

    /** Reports onStart when the SDK is ready, else onProgress(error); then onStop. */
    public static void TK_initIOTCWithLicenseKey(Context context, String sdkKey, String licenseKey, StatusListener listener) {
        IOTCameraProvider.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        int ret = TUTKGlobalAPIs.TUTK_SDK_Set_License_Key(sdkKey);
        if (ret >= 0) ret = IOTCAPIs.IOTC_Initialize2(0);
        if (listener != null) {
            if (ret >= 0) listener.onStart(); else listener.onProgress(ret);
            listener.onStop();
        }
    }

    public static void TK_unInitIOTC() {
        IOTCAPIs.IOTC_DeInitialize();
    }

    // ---- session and channels

    public void TK_connect(String uid, String account, String password) {
        TK_connect(uid, account, password, null);
    }

    public synchronized void TK_connect(String uid, String account, String password, String authKey) {
        this.uid = uid;
        this.account = account;
        this.password = password;
        this.authKey = authKey;
        // A session that is up, or on its way, is kept: a channel opened later joins it.
        if (connectResult >= 0 || connectThread != null && connectThread.isAlive()) return;
        connectResult = -1;
        connectThread = new ConnectDevThread(this);
        connectThread.start();
    }

    public synchronized void TK_disconnect() {
        for (AVChannel ch : avChannels) TK_stop(ch.getChannel());
        if (connectThread != null) connectThread.stopConnecting();
        connectThread = null;
        if (connectResult >= 0) IOTCAPIs.IOTC_Session_Close(connectResult);
        connectResult = -1;
        sessionId = -1;
    }

    boolean isConnecting() {
        ConnectDevThread t = connectThread;
        return t != null && t.isAlive();
    }

    public boolean TK_isSessionConnected() {
        return connectResult >= 0;
    }

    public boolean TK_isChannelConnected(int channel) {
        AVChannel ch = channel(channel);
        return ch != null && ch.getAVIndex() >= 0;
    }

    /** Opens AV channel `channel`; mode 1 asks for video only (the stand-in device sends what is started). */
    public synchronized void TK_start(int channel, int mode) {
        if (channel(channel) != null) return;
        AVChannel ch = new AVChannel(channel);
        avChannels.add(ch);
        ch.threadStartDev = new ThreadStartDev(this, ch);
        ch.threadRecvIOCtrl = new ThreadRecvIOCtrl(ch, this);
        ch.threadSendIOCtrl = new ThreadSendIOCtrl(this, ch);
        ch.threadStartDev.start();
        ch.threadRecvIOCtrl.start();
        ch.threadSendIOCtrl.start();
    }

    public synchronized void TK_stop(int channel) {
        AVChannel ch = channel(channel);
        if (ch == null) return;
        TK_stopShow(channel);
        TK_stopSoundToPhone(channel);
        TK_stopSoundToDevice(channel);
        TK_stopRecording(channel);
        if (ch.threadStartDev != null) ch.threadStartDev.stopRunning();
        if (ch.threadRecvIOCtrl != null) ch.threadRecvIOCtrl.stopRunning();
        if (ch.threadSendIOCtrl != null) ch.threadSendIOCtrl.stopRunning();
        if (ch.threadSendJsonIOCtrl != null) ch.threadSendJsonIOCtrl.stopRunning();
        if (ch.getAVIndex() >= 0) AVAPIs.avClientStop(ch.getAVIndex());
        ch.setAVIndex(-1);
        avChannels.remove(ch);
    }

    public void TK_sendIOCtrlToChannel(int channel, int type, byte[] data) {
        AVChannel ch = channel(channel);
        if (ch != null) ch.getIOCtrlQueue().enqueue(ch.getAVIndex(), type, data);
    }

    private AVChannel channel(int channel) {
        for (AVChannel ch : avChannels) if (ch.getChannel() == channel) return ch;
        return null;
    }

    // ---- video

    /** Starts receiving and decoding: hardware path (frames to the monitor) or software decoding. */
    public synchronized void TK_startShow(int channel, boolean clearBuffer, boolean softwareDecode, boolean dropFrame) {
        AVChannel ch = channel(channel);
        if (ch == null) return;
        // Only the channel's video threads are swapped here; the clearBuffer and dropFrame
        // arguments are ignored in this stub, while the SDK's Camera applies them to the frames it
        // keeps and shows.
        stopReceivers(ch, false);
        ch.setHwDecode(!softwareDecode);
        if (softwareDecode) {
            ch.threadRecvVideo = new VideoRecvThread(ch, true, this);
            ch.threadDecVideo = new VideoDecodeThread2(ch, this);
            ch.threadRecvVideo.start();
            ch.threadDecVideo.start();
        } else {
            ch.threadMediaCodecRecvVideo = new MediaCodecVideoReceiver(ch, true, this);
            ch.threadMediaCodecRecvVideo.start();
        }
    }

    /** Software decoding whose YUV pictures go to the registered YUV listeners. */
    public void TK_startShowWithYUV(int channel, boolean clearBuffer, boolean softwareDecode, boolean dropFrame) {
        TK_startShow(channel, clearBuffer, true, dropFrame);
    }

    public synchronized void TK_stopShow(int channel) {
        AVChannel ch = channel(channel);
        if (ch != null) stopReceivers(ch, true);
    }

    /**
     * Ends the channel's video threads, which stop in their own time; the device's stop command, when
     * [sendStop], goes out here at once rather than from the ending receiver, so that it can't reach
     * the device after the start command of a show that follows. A restarted show keeps the stream.
     */
    private void stopReceivers(AVChannel ch, boolean sendStop) {
        boolean showing = ch.threadRecvVideo != null || ch.threadMediaCodecRecvVideo != null;
        if (ch.threadRecvVideo != null) ch.threadRecvVideo.setSendStopCmd(false);
        if (ch.threadDecVideo != null) ch.threadDecVideo.stopDecoding();
        if (ch.threadMediaCodecRecvVideo != null) ch.threadMediaCodecRecvVideo.stopReceiving(false);
        ch.threadRecvVideo = null;
        ch.threadDecVideo = null;
        ch.threadMediaCodecRecvVideo = null;
        if (sendStop && showing && ch.getAVIndex() >= 0) {
            byte[] stop = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(ch.getChannel());
            AVAPIs.avSendIOCtrl(ch.getAVIndex(), AVIOCTRLDEFs.IOTYPE_USER_IPCAM_STOP, stop, stop.length);
        }
    }

    public void startVideo(int channel, boolean clearBuffer, boolean softwareDecode, boolean sendStart, boolean dropFrame) {
        // The sendStart, clearBuffer and dropFrame arguments are dropped here, so this behaves
        // exactly like TK_startShow, whereas the SDK's Camera acts on them.
        TK_startShow(channel, clearBuffer, softwareDecode, dropFrame);
    }

    public void stopVideo(int channel, boolean sendStop) {
        // The sendStop argument is ignored: the stop command still goes out whenever a show was
        // running and the channel is open, whereas the SDK's Camera leaves it unsent when asked
        // to.
        TK_stopShow(channel);
    }

    public void setVideoMonitor(VideoMonitor monitor, int channel) {
        AVChannel ch = channel(channel);
        if (ch != null) ch.setTextureView(monitor);
    }

    public void removeVideoMonitor(int channel) {
        AVChannel ch = channel(channel);
        if (ch != null) ch.setmTextureView(null);
    }

    public void setHardSnapshot(IHardSnapshot snapshot, int channel) {
        AVChannel ch = channel(channel);
        if (ch != null) ch.registerHardSnapshot(snapshot);
    }

    public void TK_setDecodeDelayTime(int channel, long minDelayMs, long maxDelayMs) {
        AVChannel ch = channel(channel);
        // Only the upper bound is kept, as the channel's video cache time; minDelayMs has no
        // effect in this stub, whereas the SDK's Camera uses both bounds.
        if (ch != null) ch.maxVideoCacheTime = maxDelayMs;
    }

    public void TK_setOutputFrameData(int channel, boolean enable) {
        AVChannel ch = channel(channel);
        if (ch != null) ch.setOutputFrameData(enable);
    }

    public void TK_setOutputAudioData(int channel, boolean enable) {
        AVChannel ch = channel(channel);
        if (ch != null) ch.setOutputAudioData(enable);
    }

    /** Writes the channel's current picture as a JPEG; false when nothing has been shown yet. */
    public boolean TK_setSnapshotByCurrentBitmap(int channel, String path, long timestampMs, boolean saveToCover) {
        AVChannel ch = channel(channel);
        if (ch == null || path == null) return false;
        Bitmap bmp = ch.bitmapDVR;
        if (bmp == null) {
            int w = ch.mVideoWith, h = ch.mVideoHeight;
            // Hardware decoding keeps no picture size on the channel: a shown stream has the device's.
            stub.device.Device device = stub.device.Device.find(uid);
            if (w <= 0 && ch.threadMediaCodecRecvVideo != null && device != null) {
                w = device.width;
                h = device.height;
            }
            if (w <= 0 || h <= 0) return false;
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(Color.GRAY);
        }
        File f = new File(path);
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            return bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    // ---- recording

    public boolean TK_startRecordingForChannel(String path, boolean withAudio, int channel, long maxDurationMs) {
        AVChannel ch = channel(channel);
        // The withAudio argument is ignored and only the path and maximum duration reach the
        // channel's recorder, whereas the SDK's Camera records sound only when asked.
        return ch != null && ch.mLocalRecording.startRecording(path, maxDurationMs);
    }

    public boolean TK_stopRecording(int channel) {
        AVChannel ch = channel(channel);
        return ch != null && ch.mLocalRecording.stopRecording();
    }

    public LocalRecording getRecorder(int channel) {
        AVChannel ch = channel(channel);
        return ch == null ? null : ch.mLocalRecording;
    }

    public LocalRecording getCameraChannel(int channel) {
        return getRecorder(channel);
    }

    // ---- audio

    public synchronized void TK_startSoundToPhone(int channel, boolean syncWithVideo) {
        AVChannel ch = channel(channel);
        if (ch == null || ch.threadRecvAudio != null) return;
        ch.setListening(true);
        ch.threadRecvAudio = new ThreadRecvAudio(ch, this);
        ch.threadDecodeAudio = new AudioDecodeThread(ch, this);
        ch.threadRecvAudio.start();
        ch.threadDecodeAudio.start();
    }

    public synchronized void TK_stopSoundToPhone(int channel) {
        AVChannel ch = channel(channel);
        if (ch == null) return;
        ch.setListening(false);
        if (ch.threadRecvAudio != null) ch.threadRecvAudio.stopRunning();
        if (ch.threadDecodeAudio != null) ch.threadDecodeAudio.stopRunning();
        ch.threadRecvAudio = null;
        ch.threadDecodeAudio = null;
    }

    public synchronized void TK_startSoundToDevice(int channel, boolean speakerphoneOn) {
        AVChannel ch = channel(channel);
        if (ch == null || ch.mThreadSendAudio != null || ch.mThreadSendAudioForAEC != null) return;
        if (echoCancelEnabled) {
            ch.mThreadSendAudioForAEC = new AecAudioSendThread(ch, this);
            ch.mThreadSendAudioForAEC.start();
            startMicCapture(ch.mThreadSendAudioForAEC);
        } else {
            ch.mThreadSendAudio = new AudioSendThread(ch, this, false, 640);
            ch.mThreadSendAudio.start();
        }
    }

    public synchronized void TK_stopSoundToDevice(int channel) {
        AVChannel ch = channel(channel);
        if (ch == null) return;
        if (ch.mThreadSendAudio != null) ch.mThreadSendAudio.stopSending();
        if (ch.mThreadSendAudioForAEC != null) ch.mThreadSendAudioForAEC.stopSending();
        if (micCapture != null) micCapture.interrupt();
        micCapture = null;
        ch.mThreadSendAudio = null;
        ch.mThreadSendAudioForAEC = null;
    }

    private volatile Thread micCapture;

    /** The echo-cancelling talk path's microphone: 40 ms frames of 8 kHz 16-bit mono PCM, handed to the send thread. */
    private void startMicCapture(AecAudioSendThread sender) {
        int size = Math.max(640, AudioRecord.getMinBufferSize(8000, android.media.AudioFormat.CHANNEL_IN_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT));
        micCapture = new Thread(() -> {
            AudioRecord mic = new AudioRecord(android.media.MediaRecorder.AudioSource.MIC, 8000,
                    android.media.AudioFormat.CHANNEL_IN_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT, size);
            try {
                mic.startRecording();
                while (!Thread.currentThread().isInterrupted()) {
                    byte[] frame = new byte[640];
                    int n = mic.read(frame, 0, frame.length);
                    if (n > 0) sender.addFrame(new FrameBuffer(frame, n));
                    Thread.sleep(40);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                mic.release();
            }
        }, "IOTCamera_MicCapture");
        micCapture.start();
    }

    public void TK_startAcousticEchoCanceler() {
        echoCancelEnabled = true;
    }

    public boolean isEchoCancelEnabled() { return echoCancelEnabled; }
    public AcousticEchoCanceler getEchoCanceler() { return echoCanceler; }
    public void setEchoCanceler(AcousticEchoCanceler aec) { echoCanceler = aec; }
    public AcousticEchoCanceler getAcousticEchoCanceler() { return echoCanceler; }
    public void setAcousticEchoCanceler(AcousticEchoCanceler aec) { echoCanceler = aec; }
    public AudioRecord getAudioRecord() { return audioRecord; }
    public void setAudioRecord(AudioRecord r) { audioRecord = r; }
    public AudioRecord getAudioInput() { return audioRecord; }
    public AudioRecord getAudioCapture() { return audioRecord; }
    public InterfaceCtrl.OnAudioListener getAudioListener() { return null; }
    public InterfaceCtrl.SimpleOnAudioListener getSimpleAudioListener() { return null; }
    public InterfaceCtrl.OnAudioListener getAudioListener1() { return null; }
    public InterfaceCtrl.OnAudioListener getAudioListener2() { return null; }
    public void setRecvAudioState(int state) { recvAudioState = state; }
    public void setAudioRecvState(int state) { recvAudioState = state; }

    // ---- listeners

    public void TK_registerIOTCListener(InterfaceCtrl.SimpleIRegisterIOTCListener l) {
        if (l != null && !simpleIotcListeners.contains(l)) simpleIotcListeners.add(l);
    }

    public void TK_unregisterIOTCListener(InterfaceCtrl.SimpleIRegisterIOTCListener l) {
        simpleIotcListeners.remove(l);
    }

    public void TK_registerKYSDKListeners(InterfaceCtrl.SimpleKYSDKListener l) {
        if (l != null && !kySdkListeners.contains(l)) kySdkListeners.add(l);
    }

    public void TK_unregisterKYSDKListeners(InterfaceCtrl.SimpleKYSDKListener l) {
        kySdkListeners.remove(l);
    }

    public void TK_registerVideoDataListeners(InterfaceCtrl.SimpleIRegisterVideoDataListener l) {
        if (l != null && !simpleVideoDataListeners.contains(l)) simpleVideoDataListeners.add(l);
    }

    public void TK_unregisterVideoDataListeners(InterfaceCtrl.SimpleIRegisterVideoDataListener l) {
        simpleVideoDataListeners.remove(l);
    }

    public void TK_registerYuvListener(InterfaceCtrl.OnDecoderYuvListener l) {
        if (l != null && !yuvListeners.contains(l)) yuvListeners.add(l);
    }

    public List<IRegisterIOTCListener> getIOTCListeners() { return iotcListeners; }
    public List<IRegisterIOTCListener> getIRegisterIOTCListeners() { return iotcListeners; }
    public List<InterfaceCtrl.SimpleIRegisterIOTCListener> getSimpleIOTCListeners() { return simpleIotcListeners; }
    public List<InterfaceCtrl.SimpleIRegisterIOTCListener> getSimpleIRegisterIOTCListeners() { return simpleIotcListeners; }
    public List<InterfaceCtrl.SimpleKYSDKListener> getKYSDKListeners() { return kySdkListeners; }
    public List<IRegisterVideoDataListener> getVideoDataListeners() { return videoDataListeners; }
    public List<InterfaceCtrl.SimpleIRegisterVideoDataListener> getSimpleVideoDataListeners() { return simpleVideoDataListeners; }
    public List<InterfaceCtrl.OnDecoderYuvListener> getDecoderYuvListeners() { return yuvListeners; }
    public List<InterfaceCtrl.OnDecoderRgbListener> getDecoderRgbListeners() { return rgbListeners; }

    // Optional listeners the app never sets: the threads check them for null.
    public InterfaceCtrl.OnDecodeListener getDecodeResultListener() { return null; }
    public InterfaceCtrl.SimpleOnDecodeListener getSimpleDecodeResultListener() { return null; }
    public InterfaceCtrl.OnDecodeListener getDecodeListener() { return null; }
    public InterfaceCtrl.SimpleOnDecodeListener getSimpleDecodeListener() { return null; }
    public InterfaceCtrl.OnDecodeListener getOnDecodeListener() { return null; }
    public InterfaceCtrl.SimpleOnDecodeListener getSimpleOnDecodeListener() { return null; }
    public InterfaceCtrl.OnFrameInfoListener getFrameDataInfoListener() { return null; }
    public InterfaceCtrl.SimpleOnFrameInfoListener getSimpleFrameDataInfoListener() { return null; }
    public InterfaceCtrl.OnFrameInfoListener getFrameInfoListener() { return null; }
    public InterfaceCtrl.SimpleOnFrameInfoListener getSimpleFrameInfoListener() { return null; }
    public InterfaceCtrl.OnSnapshotListener getSnapshotListener() { return null; }
    public InterfaceCtrl.SimpleOnSnapshotListener getSimpleSnapshotListener() { return null; }
    public InterfaceCtrl.OnSnapshotListener getCameraListener() { return null; }
    public InterfaceCtrl.SimpleOnSnapshotListener getSimpleCameraListener() { return null; }

    // ---- state the threads share

    public List<AVChannel> getmAVChannels() { return avChannels; }
    public String getDevUID() { return uid; }
    public String getAccount() { return account; }
    public String getPassword() { return password; }
    public String getAuthKey() { return authKey; }
    public int getSessionId() { return sessionId; }
    /** Keeps the session id while the session is connected: the connect thread clears it after its connect call, which may come after a channel set it. */
    public void setSessionId(int sid) { if (sid >= 0 || connectResult < 0) sessionId = sid; }
    public int getConnectResult() { return connectResult; }
    /** A connect thread that TK_disconnect has let go (stopConnecting) gets its late result dropped, as the SDK's stopped connect does. */
    public void setConnectResult(int result) {
        if (Thread.currentThread() instanceof ConnectDevThread && Thread.currentThread() != connectThread) return;
        connectResult = result;
    }
    public void setIsUseAuthkey(byte use) { useAuthKey = use; }
    public int getResendState() { return 0; }
    public Object getConnectLock() { return connectLock; }
    public Object getWaitObject() { return waitObject; }
    public Object getLock() { return lock; }
    public Object getSessionLock() { return sessionLock; }
    public Object getIOCtrlLock() { return ioCtrlLock; }
    public int getVideoFPS() { return videoFPS; }
    public void setVideoFPS(int fps) { videoFPS = fps; }
    public void setStartTime(long t) { startTime = t; }
    public int getDecodedFrameCount() { return decodedFrameCount; }
    public void setDecodedFrameCount(int n) { decodedFrameCount = n; }
    public int getTotalDecodedFrameCount() { return totalDecodedFrameCount; }
    public void setTotalDecodedFrameCount(int n) { totalDecodedFrameCount = n; }
    public void setReceivedByteTotal(long n) { receivedByteTotal = n; }
    public int getFrameCount() { return frameCount; }
    public void setFrameCount(int n) { frameCount = n; }
    public boolean getNoMonitorFlag() { return noMonitorFlag; }
    public void setNoMonitorFlag(boolean flag) { noMonitorFlag = flag; }
    public long getIpCamStartTime() { return ipCamStartTime; }
    public void setIpCamStartTime(long t) { ipCamStartTime = t; }
    public void setLiveViewStartTime(long t) { liveViewStartTime = t; }

    /** Answers the device's flow-info request (IOCtrl 912) with IOCtrl 913. */
    public void reportFlowInfo(int channel) {
        AVChannel ch = channel(channel);
        if (ch != null) TK_sendIOCtrlToChannel(channel, 913, AVIOCTRLDEFs.SMsgAVIoctrlGetFlowInfoResp.parseContent(channel, ch.flowInfoInterval));
    }
}
