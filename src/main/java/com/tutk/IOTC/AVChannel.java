/*
 * Holds the state of one audio/video channel of a camera session: its channel number, AV index,
 * service type, codec and format settings, traffic counters, output flags, and the worker threads
 * and queues that serve it. Receive threads such as ThreadRecvAudio and ThreadRecvIOCtrl poll
 * getAVIndex until it is non-negative. They then fill AudioFrameQueue and VideoFrameQueue and
 * queue control messages on IOCtrlQueue. mAudioSpeakCodec is first derived in setServiceType, and
 * ThreadRecvIOCtrl may later overwrite it from a device format response unless isCustomFormat is
 * set.
 */
package com.tutk.IOTC;

import android.graphics.Bitmap;
import android.view.TextureView;

import camera2.TutkLog;

public class AVChannel {
	private final String tag = AVChannel.class.getSimpleName();

	public long customSleepTime;
	/**
	 * channel and avIndex are volatile because worker threads read them in loops, and -1 marks an
	 * AV index that has not been assigned yet.
	 */
	private volatile int channel;
	private volatile int avIndex;
	public volatile int mAvservchannel;

	private long serviceType;
	private int sampleRate;
	private boolean initAudio;
	private boolean initPlayAudio;

	public int VideoFPS;
	public int AudioBPS;
	public int VideoBPS;
	public int VideoAllFPS;

	public int mVideoWith;
	public int mVideoHeight;
	public int mVideoCodec;
	public int mAudioListenerCodec;
	public int mAudioSpeakCodec;

	public int flowInfoInterval;

	public int videoFrmCount;
	public long startRecvVideoTime;
	public long maxVideoCacheTime;
	public boolean isCustomFormat ;
	public int channelConfig;
	public int audioFormat;
	public float audioSpeakGain;
	public boolean recvAudio;
	public boolean sendAudio;
	private boolean hwDecode;
	private boolean listening;
	private boolean outputFrameData;
	private boolean outputAudioData;
	private boolean isChanged;

	private TextureView textureView;
	private AudioTrackWrapper audioTrack;


	public LocalRecording mLocalRecording;
	public Bitmap bitmapDVR;
	public String snapPath;
	public boolean isSnapshot;


	public IHardSnapshot mIHardSnapshot;

	private MediaConfig audioProcess;

	public OnlyRecvAudioThread threadOnlyRecvAudioData;
	public VideoFrameReceiveThread threadOnlyRecvVideoFrame;

	public ThreadStartDev threadStartDev;
	public ThreadRecvIOCtrl threadRecvIOCtrl;
	public ThreadSendIOCtrl threadSendIOCtrl;
	public ThreadRecvAudio threadRecvAudio;
	public AudioDecodeThread threadDecodeAudio;
	public AudioPlayThread mThreadPlayAudio;
	public VideoRecvThread threadRecvVideo;
	public VideoDecodeThread2 threadDecVideo;
	public MediaCodecVideoReceiver threadMediaCodecRecvVideo;
	public AudioSendThread mThreadSendAudio;
	public AecAudioSendThread mThreadSendAudioForAEC;
	public ThreadSendJsonIOCtrl threadSendJsonIOCtrl;


	public IOCtrlQueue IOCtrlQueue;
	public JsonIOCtrlQueue jsonIOCtrlQueue;
	public FrameQueue VideoFrameQueue;
	public FrameQueue AudioFrameQueue ;

	public AVChannel(int channel) {
		this.channel = -1;
		this.avIndex = -1;

		this.audioSpeakGain = -1;
		this.recvAudio = true;
		this.sendAudio = true;
		this.hwDecode = false;
		this.listening = false;
		this.outputFrameData = false;
		this.outputAudioData = false;
		this.isChanged = false;
		this.textureView = null;
		this.mLocalRecording = null;
		this.audioProcess = new MediaConfig();
		this.threadOnlyRecvAudioData = null;
		this.threadOnlyRecvVideoFrame = null ;

		this.threadStartDev = null;
		this.threadRecvIOCtrl = null;
		this.threadSendIOCtrl = null;
		this.threadRecvAudio = null;
		this.threadDecodeAudio = null;
		this.mThreadPlayAudio = null;
		this.threadRecvVideo = null;
		this.threadDecVideo = null;
		this.threadMediaCodecRecvVideo = null;
		this.videoFrmCount = 0;
		this.startRecvVideoTime = 0;
		this.maxVideoCacheTime = 1500;
		this.isCustomFormat = false;
		this.mThreadSendAudio = null;
		this.mThreadSendAudioForAEC = null;

		this.threadSendJsonIOCtrl = null;

		// Only this assignment keeps the constructor argument; the -1 written at the top is
		// replaced here.
		this.channel = channel;
		// The constructor never calls setServiceType, so mAudioSpeakCodec stays 0 until
		// setServiceType or a format response assigns it.
		this.serviceType = -1;
		this.flowInfoInterval = 0;
		this.AudioBPS = 0;
		this.VideoBPS = 0;
		this.VideoFPS = 0;
		// Each channel creates its queues once; ThreadRecvAudio clears and reuses AudioFrameQueue
		// instead of replacing it.
		IOCtrlQueue = new IOCtrlQueue();
		jsonIOCtrlQueue = new JsonIOCtrlQueue();
		VideoFrameQueue = new FrameQueue();
		AudioFrameQueue = new FrameQueue();
		mLocalRecording = new LocalRecording();
	}

	public TextureView getmTextureView() {
		return textureView;
	}

	/**
	 * Unlike setTextureView, this setter leaves isChanged untouched, so readers of ismIsChanged
	 * are not told about the new view.
	 */
	public void setmTextureView(TextureView textureView) {
		this.textureView = textureView;
	}

	public void setListening(boolean listening) {
		this.listening = listening;
	}

	public void setOutputFrameData(boolean outputFrameData) {
		this.outputFrameData = outputFrameData;
	}

	public void setOutputAudioData(boolean outputAudioData) {
		this.outputAudioData = outputAudioData;
	}

	public boolean isListening() {
		return listening;
	}

	public boolean isOutputFrameData() {
		return outputFrameData;
	}

	public boolean isOutputAudioData() {
		return outputAudioData;
	}

	/**
	 * The AV index is both volatile and guarded here, because receive threads read it on every
	 * loop pass while session setup writes it.
	 */
	public synchronized int getAVIndex() {
		return avIndex;
	}

	public synchronized void setAVIndex(int avIndex) {
		this.avIndex = avIndex;
	}

	public synchronized int getSampleRate() {
		return sampleRate;
	}

	public synchronized void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	public synchronized long getServiceType() {
		return serviceType;
	}

	/**
	 * Worked values: a service type of 0x1000 gives 139, 0 gives 141, and -1 (all bits set) gives
	 * 139.
	 */
	public synchronized void setServiceType(long serviceType) {
		this.serviceType = serviceType;
		// bit 0x1000 of the service type selects the speak codec
		if((this.serviceType & 0x1000) != 0){
			this.mAudioSpeakCodec = 139;
		}else{
			this.mAudioSpeakCodec = 141;
		}
	}

	public MediaConfig getAudioProcess() {
		return audioProcess;
	}

	public IOCtrlQueue getIOCtrlQueue() {
		return IOCtrlQueue;
	}

	public JsonIOCtrlQueue getJsonIOCtrlQueue() {
		return jsonIOCtrlQueue;
	}

	public boolean isHwDecode() {
		return hwDecode;
	}

	public void setHwDecode(boolean hwDecode) {
		this.hwDecode = hwDecode;
	}

	public boolean isInitAudio() {
		return initAudio;
	}

	public void setInitAudio(boolean initAudio) {
		this.initAudio = initAudio;
	}

	public boolean isInitPlayAudio() {
		return initPlayAudio;
	}

	public void setInitPlayAudio(boolean initPlayAudio) {
		this.initPlayAudio = initPlayAudio;
	}

	public AudioTrackWrapper getAudioTrack() {
		return audioTrack;
	}

	public void setAudioTrack(AudioTrackWrapper audioTrack) {
		this.audioTrack = audioTrack;
	}

	public int getChannel() {
		return channel;
	}

	/**
	 * ThreadRecvIOCtrl stores 1 or 0 here when the device reports its audio output format.
	 */
	public synchronized int getAvservchannel() {
		return mAvservchannel;
	}

	public synchronized void setAvservchannel(int avservchannel) {
		this.mAvservchannel = avservchannel;

	}

	public void setmIsChanged(boolean isChanged)
	{
		this.isChanged = isChanged;
	}

	public boolean ismIsChanged() {
		return isChanged;
	}

	/**
	 * Stores the view and sets isChanged, so code polling ismIsChanged can see that the view was
	 * swapped.
	 */
	public void setTextureView(TextureView textureView) {
		this.textureView = textureView;
		this.isChanged = true;
		TutkLog.logInfo("VideoMonitor" ,"setTextureView  .mIsChanged:"+isChanged);
	}

	/**
	 * Only one snapshot callback is held; registering again replaces it, and
	 * unregisterHardSnapshot clears it.
	 */
	public void registerHardSnapshot(IHardSnapshot mIHardSnapshot) {
		this.mIHardSnapshot = mIHardSnapshot;
	}
	public void unregisterHardSnapshot() {
		this.mIHardSnapshot = null;
	}
}
