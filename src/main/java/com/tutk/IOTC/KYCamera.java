/*
 * Wraps one Camera session behind the IKalaSDK interface, keeping one AVChannelState per channel
 * and passing most camera callbacks on to the registered SDK listeners. KY_Connect stores the UID
 * and password and calls startConnect. startConnect records what the channel should show,
 * registers three internal listeners and opens the session; the first channel connected becomes
 * the main channel. When the camera later reports channel status 2, the stored state is replayed
 * to start or stop rendering and to attach the VideoMonitor. KY_Disconnect on the main channel
 * unregisters those listeners and closes the whole session. Static helpers forward library init,
 * LAN search, region and version calls.
 */
package com.tutk.IOTC;

import android.content.Context;
import android.text.TextUtils;

import camera2.StatusListener;
import com.tutk.IOTC.camera.InterfaceCtrl;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ScheduledFuture;

import app.common.VLog;
import util.TaskScheduler;

public class KYCamera extends IKalaSDK {

	/* 视频连接状态 */
	public static final int KY_STATE_NONE              = 0; // 初始状态
	public static final int KY_STATE_CONNECTING        = 1; // 连接中
	public static final int KY_STATE_CONNECTED         = 2; // 已连接
	public static final int KY_STATE_DISCONNECTED      = 3;
    public static final int KY_STATE_UNKNOWN_DEVICE    = 4;
    public static final int KY_STATE_WRONG_PASSWORD    = 5; // 验证失败
    public static final int KY_STATE_TIMEOUT           = 6; // 超时
    public static final int KY_STATE_UNSUPPORTED       = 7;
    public static final int KY_STATE_CONNECT_FAILED    = 8;   // 连接失败
    public static final int KY_STATE_UNKNOWN_LICENSE   = 9;  // 无权限摄像头
    public static final int KY_STATE_SLEEP             = 10;
    public static final int KY_STATE_DEVICE_MAX_SESSION= 11;   // 摄像头连接人数达到上限;
    public static final int KY_STATE_POOR_NETWORKSIGNAL= 12;  // 网络状况差
    public static final int KY_STATE_WRONG_AUTH_KEY    = 13;

    public static final int DEFAULT_AV_CHANNEL = 0;
	private static final String TAG = "KYCamera";
	private String mPassword;
	private String mUid;
	/**
	 * Default length passed to TK_startRecordingForChannel when KY_StartRecording gets a
	 * recordTime of zero or less.
	 */
	private final long RECORDING_TIME = 180000;
	/**
	 * Channel of the first startConnect call; -1 means none. Only a disconnect of this channel
	 * closes the session and resets it to -1.
	 */
	private int mainChannel = -1;
	/**
	 * Pending delayed restart from KY_SetHWDecodingAbility; it is cancelled before a new one is
	 * scheduled, so only one restart is queued at a time.
	 */
	private ScheduledFuture delayShowFuture = null; //切换硬解时用到的延迟任务
	/**
	 * Receivers of every forwarded event. Collections.synchronizedList locks on the list itself,
	 * so each loop below holds synchronized(list) while iterating. Without it, a register or
	 * unregister during a callback could break the iteration.
	 */
	private List<KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener> mSimpleIRegisterKalaySDKListeners = Collections.synchronizedList((List<KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener>)(new Vector<KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener>()));
	public static final int KYPRIVATE_KEY_ERROR_NO_VALID = -10000;
	public static final int KYPRIVATE_KEY_ERROR_EXPIRE = -10003;
	/**
	 * Wanted display state per channel. The find-or-create lookups keep at most one entry per
	 * channel number.
	 */
	private List<AVChannelState> mKYAVChannels = Collections.synchronizedList((List<AVChannelState>)(new Vector<AVChannelState>()));
    /**
     * Remembered by KY_StartListen so that KY_StartRecording starts phone audio in the same mode.
     */
    private boolean isListen = false; //是否同步播放声音
    /**
     * Debug values written by the IOTC debug callbacks and attached to every
     * KY_DecodeVideoFramInfo event. They are volatile because callback threads write them and
     * other threads read them.
     */
    private volatile int mSID  = -1;
    private volatile int avChannelIndex  = -1;
    private volatile int cmdNum  = -1;
    private volatile int cmdReturn  = -1;
    private Context mContext;
    private Camera mCamera;
    private Runnable delayShowRunnable = null;

    /**
     * Creates the single Camera this wrapper drives and starts its acoustic echo canceller right
     * away.
     */
    public KYCamera(Context context) {
        this.mContext = context;
        this.mCamera = new Camera();
        this.mCamera.TK_startAcousticEchoCanceler();
    }
	/**
	 * Registered on the camera only when a channel shows video as YUV. It forwards each decoded
	 * frame under mUid together with its size and timestamp.
	 */
	private InterfaceCtrl.OnDecoderYuvListener mOnDecoderYuvListener = new InterfaceCtrl.OnDecoderYuvListener() {
		@Override
		public void outputDecodeVideoYUVData(Camera camera, byte[] yuvData, int width, int height, long timestamp, int channel) {
			List listeners = mSimpleIRegisterKalaySDKListeners;
			synchronized (listeners) {
			Iterator iterator = listeners.iterator();
			while(true) {
				if(!iterator.hasNext()) {
					return;
				}
				KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener listener = (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener)iterator.next();
				listener.KY_UpdateDecodedYUV(mUid, channel, timestamp, yuvData, width, height);
			}
			}
		}
	};

	/**
	 * Passes decode statistics, raw audio and frame data, and decode success to the SDK listeners.
	 */
	private InterfaceCtrl.SimpleKYSDKListener mSimpleKYSDKListener = new InterfaceCtrl.SimpleKYSDKListener() {
		@Override
		public void TK_DecodeVideoFramInfo(String uid, int channel, int codecId, int videoWidth, int videoHeight, int frameRate, int bitRate, int frameCount, int lostFrames, int decodeTime, int delayTime,
										   boolean isHwDecode) {
			VLog.debug("KYCamera", "TK_DecodeVideoFramInfo   isHwDecode:"+isHwDecode+"  videoWidth:"+videoWidth+"  videoHeight:"+videoHeight);
			synchronized (mSimpleIRegisterKalaySDKListeners) {
			Iterator iterator = mSimpleIRegisterKalaySDKListeners.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					return;
				}
				KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener listener = (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener) iterator.next();
				// Adds the last session id, AV channel index and IOCtrl command/result captured by
				// the debug callbacks to the camera's decode statistics.
				listener.KY_DecodeVideoFramInfo(uid, channel, codecId, videoWidth, videoHeight, frameRate, bitRate, frameCount, lostFrames, decodeTime, delayTime, isHwDecode,
						mSID,avChannelIndex,cmdNum,cmdReturn);
			}
			}
		}

		@Override
		public void TK_ReceiveAudioData(Camera camera, int channel, byte[] frameInfo, byte[] data) {
			synchronized (mSimpleIRegisterKalaySDKListeners) {
			Iterator iterator = mSimpleIRegisterKalaySDKListeners.iterator();
			while (iterator.hasNext()) {
				KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener listener = (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener) iterator.next();
				// Audio and frame events take the UID from the camera, not from mUid, and pass
				// data.length as the size.
				listener.KY_ReceiveAudioData(camera.getDevUID(), channel, data, data.length, frameInfo);
			}
			}

		}

		@Override
		public void TK_ReceiveFrameData(Camera camera, int channel, byte[] frameInfo, byte[] data) {
			synchronized (mSimpleIRegisterKalaySDKListeners) {
			Iterator iterator = mSimpleIRegisterKalaySDKListeners.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					return;
				}
				KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener listener = (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener) iterator.next();
				listener.KY_ReceiveFrameData(camera.getDevUID(), channel, data, data.length, frameInfo);
			}
			}
		}

		@Override
		public void TK_UpdateDecodedSuccess(Camera camera, int channel, boolean decodeSuccess, boolean hwDecode, boolean firstFrame) {
			synchronized (mSimpleIRegisterKalaySDKListeners) {
			Iterator iterator = mSimpleIRegisterKalaySDKListeners.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					return;
				}
				KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener listener = (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener) iterator.next();
				// Decode success is reported under mUid, along with the hardware-decode and
				// first-frame flags from the camera.
				listener.KY_UpdateDecodedSuccess(mUid, channel, decodeSuccess, hwDecode, firstFrame);
			}
			}
		}
	};
	/**
	 * Handles connection, IOCtrl, talk and listen events from the camera. The frame callbacks in
	 * it are empty and forward nothing.
	 */
	private InterfaceCtrl.SimpleIRegisterIOTCListener mSimpleIRegisterIOTCListener = new InterfaceCtrl.SimpleIRegisterIOTCListener() {

		@Override
		public void debugChannelInfo(Camera camera, int channel, int channelIndex) {
			// Ignores negative indices and events from any other camera, so avChannelIndex keeps
			// the last valid value.
			if(camera == mCamera && channelIndex>=0){
				avChannelIndex = channelIndex;
			}
		}

		@Override
        public void debugIOCtrlData(Camera camera, int channel, int cmd, int cmdResult, byte[] data) {
            if(camera == mCamera){
                cmdNum = cmd;
                cmdReturn = cmdResult;
            }
        }

		@Override
        public void debugSessionInfo(Camera camera, int sid) {
           // Unlike the other debug callbacks, this does not check that the event comes from
           // mCamera.
           mSID = sid;
        }
		@Override
        public void receiveChannelInfo(Camera camera, int channel, int status) {
			// Only events whose UID matches the one given to KY_Connect (ignoring case) are
			// handled.
			if(mUid.equalsIgnoreCase(camera.getDevUID())){
				// Status 2 has the same value as KY_STATE_CONNECTED. Once the channel is up, the
				// audio output format is requested and the stored AVChannelState for this channel
				// is applied.
				if (status == 2) {
					Camera ownCamera = mCamera;
					byte[] request = AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent(channel);
					ownCamera.TK_sendIOCtrlToChannel(channel, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ, request);
					List channels = mKYAVChannels;
					synchronized(channels) {
						Iterator stateIterator = mKYAVChannels.iterator();
						while(stateIterator.hasNext()) {
							AVChannelState channelState = (AVChannelState) stateIterator.next();
							if (channelState.channel != channel) {
								continue;
							}
							// Repeats the decision startConnect makes for an already-connected
							// channel: YUV or normal rendering plus monitor attach, or stop and
							// detach.
							if (channelState.showVideo) {
								if (channelState.isYuv) {
									mCamera.TK_registerYuvListener(mOnDecoderYuvListener);
									mCamera.TK_startShowWithYUV(channel, true, false, false);
								} else {
									mCamera.TK_startShow(channel, true, false, false);
								}
								VideoMonitor videoMonitor = channelState.videoMonitor;
								if (videoMonitor != null) {
									videoMonitor.TK_attachCamera(camera, channel);
								}
							} else {
								mCamera.TK_stopShow(channel);
								VideoMonitor videoMonitor = channelState.videoMonitor;
								if (videoMonitor != null) {
									videoMonitor.TK_deattachCamera();
								}
							}
							break;
						}
					}
				}

				// Status 1 (connecting) is not passed on. Every other status, including 2, goes to
				// KY_DeviceStatus.
				if(status == 1){//连接中
					return;
				}
				synchronized (mSimpleIRegisterKalaySDKListeners) {
				Iterator iterator = mSimpleIRegisterKalaySDKListeners.iterator();
				while(true) {
					if(!iterator.hasNext()) {
						return;
					}
					KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener listener = (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener)iterator.next();
					listener.KY_DeviceStatus(mUid, channel, status);
				}
				}
			}
		}

		@Override
        public void receiveFrameData(Camera camera, int channel, int width, int height, boolean isKeyFrame) {
        }

		@Override
        public void receiveFrameDataForMediaCodec(Camera camera, int channel, byte[] data, int dataSize, int frameSize, byte[] frameInfo, boolean isIFrame, int codecId) {

		}

		@Override
        public void receiveFrameInfo(Camera camera, int channel, long bitRate, int frameRate, int onlineNum, int frameCount, int incompleteFrameCount) {
        }

		@Override
        public void receiveIOCtrlData(Camera camera, int channel, int type, byte[] data) {
			// Every IOCtrl response is forwarded unfiltered under mUid, with data.length as its
			// size.
			synchronized (mSimpleIRegisterKalaySDKListeners) {
			Iterator iterator = mSimpleIRegisterKalaySDKListeners.iterator();
				while(true) {
					if (!iterator.hasNext()) {
						return;
					}
					KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener listener = (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener) iterator.next();
					listener.KY_DidReceiveIOCtrlWithUid(mUid, channel, type, data, data.length);
				}
			}
		}

		@Override
        public void receiveSessionInfo(Camera camera, int status) {
			// Session status 2 is not forwarded here, because the connected state reaches
			// listeners per channel through receiveChannelInfo. Other statuses are reported
			// against mainChannel.
			if(mUid.equalsIgnoreCase(camera.getDevUID()) && status != 2){
				synchronized (mSimpleIRegisterKalaySDKListeners) {
				Iterator iterator = mSimpleIRegisterKalaySDKListeners.iterator();
				while(true) {
					if(!iterator.hasNext()) {
						return;
					}
					KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener listener = (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener)iterator.next();
					listener.KY_DeviceStatus(mUid, mainChannel, status);
				}
				}
			}
		}

		@Override
        public void retStartChannel(Camera camera, int channel, int talkChannel) {
			VLog.warn(TAG, "retStartChannel   对讲通道  "+talkChannel);
			// A talk channel above zero counts as success. Zero or a negative value reports
			// failure, and the value is still passed along.
			if (talkChannel > 0) {
				synchronized (mSimpleIRegisterKalaySDKListeners) {
				Iterator iterator = mSimpleIRegisterKalaySDKListeners.iterator();
				while(true) {
					if(!iterator.hasNext()) {
						return;
					}
					KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener listener = (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener)iterator.next();
					listener.KY_StartTalkSuccess(mUid, true, talkChannel);
				}
				}
			}else{
				synchronized (mSimpleIRegisterKalaySDKListeners) {
				Iterator iterator = mSimpleIRegisterKalaySDKListeners.iterator();
				while(true) {
					if(!iterator.hasNext()) {
						return;
					}
					KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener listener = (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener)iterator.next();
					listener.KY_StartTalkSuccess(mUid, false, talkChannel);
				}
				}
			}
		}

		@Override
        public void retStartListen(Camera camera, int channel, Boolean success) {
			VLog.warn(TAG, "retStartListen    监听通道  "+success);
			synchronized (mSimpleIRegisterKalaySDKListeners) {
			Iterator iterator = mSimpleIRegisterKalaySDKListeners.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					return;
				}
				KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener listener = (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener) iterator.next();
				listener.KY_StartListenSuccess(mUid, success);
			}
			}
		}
	};
	/**
	 * Only onReceiveVideoData forwards anything: just the channel and timestamp, as
	 * KY_UpdateDecodedImage. The frame bytes are dropped.
	 */
	private InterfaceCtrl.SimpleIRegisterVideoDataListener mSimpleIRegisterVideoDataListener = new InterfaceCtrl.SimpleIRegisterVideoDataListener() {
		@Override
		public void onReceiveVideoData(Camera camera, int channel, byte[] data, byte[] frameInfo, long timestamp, boolean isKeyFrame) {
					synchronized (mSimpleIRegisterKalaySDKListeners) {
					Iterator iterator = mSimpleIRegisterKalaySDKListeners.iterator();
					while(true) {
						if(!iterator.hasNext()) {
							return;
						}
						KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener listener = (KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener)iterator.next();
						listener.KY_UpdateDecodedImage(mUid, channel, timestamp);
					}
					}
				}

		@Override
		public void onRecvAudioData(Camera camera, int channel, int codecId, long timestamp, byte[] data) {
		}

		@Override
		public void onRecvVideoFrame(Camera camera, int channel, int codecId, long timestamp, boolean isKeyFrame, byte[] data) {
		}
	};

	/**
	 * Static pass-through to library setup; KY_UninitIOTC undoes it.
	 */
	public static void KY_InitIOTCWithLicenseKey(Context context, String licenseKey, String privateKey, StatusListener listener) {
		Camera.TK_initIOTCWithLicenseKey(context, licenseKey, privateKey, listener);
	}

	/**
	 * Static and synchronized, so concurrent LAN searches run one at a time. The one-element array
	 * receives the native call's extra output, which is not returned.
	 */
	public static synchronized st_LanSearchInfo[] KY_LanSearch(int timeoutMs) {
		int[] result = new int[1];
		return IOTCAPIs.IOTC_Lan_Search(result, timeoutMs);
	}

	/**
	 * Maps the int to the matching Region and sets it. A value matching no Region returns -1
	 * without calling the native library.
	 */
	public static int KY_SetMasterRegion(int region) {
		int ret;
		if (region == Region.REGION_ALL.getValue()) {
			ret = IOTCAPIs.IOTC_Set_Master_Region(Region.REGION_ALL);
		} else if (region == Region.REGION_CN.getValue()) {
			ret = IOTCAPIs.IOTC_Set_Master_Region(Region.REGION_CN);
		} else if (region == Region.REGION_EU.getValue()) {
			ret = IOTCAPIs.IOTC_Set_Master_Region(Region.REGION_EU);
		} else if (region == Region.REGION_US.getValue()) {
			ret = IOTCAPIs.IOTC_Set_Master_Region(Region.REGION_US);
		} else {
			ret = -1;
		}

		return ret;
	}

	public static void KY_UninitIOTC() {
		Camera.TK_unInitIOTC();
	}

	private static String KY_getAVAPis() {
		byte[] versionBytes = new byte[4];
		int version = AVAPIs.avGetAVApiVer();
		StringBuffer buffer = new StringBuffer();
		versionBytes[3] = (byte)version;
		versionBytes[2] = (byte)(version >>> 8);
		versionBytes[1] = (byte)(version >>> 16);
		versionBytes[0] = (byte)(version >>> 24);
		StringBuffer builder = buffer.append(versionBytes[0] & 255);
		StringBuffer next = builder.append('.');
		next = next.append(versionBytes[1] & 255);
		builder = next.append('.');
		builder = builder.append(versionBytes[2] & 255).append('.');
		return builder.append(versionBytes[3] & 255).toString();
	}

	/**
	 * Same formatting as KY_getAVAPis, but the version is read through a one-element output array.
	 */
	private static String KY_getIOTCAPis() {
		byte[] versionBytes = new byte[4];
		int[] versionOut = new int[1];
		IOTCAPIs.IOTC_Get_Version(versionOut);
		int version = versionOut[0];
		StringBuffer buffer = new StringBuffer();
		versionBytes[3] = (byte)version;
		versionBytes[2] = (byte)(version >>> 8);
		versionBytes[1] = (byte)(version >>> 16);
		versionBytes[0] = (byte)(version >>> 24);
		StringBuffer builder = buffer.append(versionBytes[0] & 255);
		StringBuffer next = builder.append('.');
		next = next.append(versionBytes[1] & 255);
		builder = next.append('.');
		builder = builder.append(versionBytes[2] & 255).append('.');
		return builder.append(versionBytes[3] & 255).toString();
	}

	/**
	 * Shared body of both KY_Connect overloads. mUid and mPassword must already be set, because
	 * they are read here and by the callbacks.
	 */
	private void startConnect(int channel, boolean showVideo, boolean isYuv, boolean openVideoOnly, String authKey) {
		// Only the first channel becomes main; later channels share its session.
		if(mainChannel<0){
			mainChannel = channel;
		}
		Iterator stateIterator = mKYAVChannels.iterator();
		AVChannelState channelState;
		while(true) {
			if(stateIterator.hasNext()) {
				channelState = (AVChannelState)stateIterator.next();
				if(channelState.channel != channel){
					continue;
				}
			}else{
				channelState = null;
			}
			break;
		}
		// Creates the entry if the channel has none, then overwrites its flags, so a repeated
		// connect updates the channel's mode.
		if(channelState==null){
			channelState = new AVChannelState();
			mKYAVChannels.add(channelState);
		}
		channelState.channel = channel;
		channelState.showVideo = showVideo;
		channelState.isYuv = isYuv;
		channelState.closed = false;
		// If the session and channel are already up, the new mode is applied at once and the
		// method returns, with no second listener registration or connect. For example, connecting
		// channel 1 while channel 0 is live only starts showing channel 1.
		if(mCamera.TK_isSessionConnected() && mCamera.TK_isChannelConnected(channel)){
			if(showVideo) {
				if(isYuv){
					mCamera.TK_registerYuvListener(mOnDecoderYuvListener);
					mCamera.TK_startShowWithYUV(channel, true, false, false);
				}else{
					mCamera.TK_startShow(channel, true, false, false);
				}
				if(null != channelState.videoMonitor){
					channelState.videoMonitor.TK_attachCamera(mCamera, channel);
				}
			}else{
				mCamera.TK_stopShow(channel);
				if(null != channelState.videoMonitor){
					channelState.videoMonitor.TK_deattachCamera();
				}
			}
			return;
		}
		// Listeners are registered before connecting so that the status callbacks from the connect
		// are not missed; the show state is applied later, when receiveChannelInfo sees status 2.
		mCamera.TK_registerIOTCListener(this.mSimpleIRegisterIOTCListener);
		mCamera.TK_registerVideoDataListeners(this.mSimpleIRegisterVideoDataListener);
		mCamera.TK_registerKYSDKListeners(this.mSimpleKYSDKListener);
		// An empty or null authKey uses the three-argument connect; otherwise the key is passed as
		// well. The account name is always "admin".
		if (!TextUtils.isEmpty(authKey)){
			mCamera.TK_connect(mUid, "admin", mPassword, authKey);
		}else{
			mCamera.TK_connect(mUid, "admin", mPassword);
		}
		// openVideoOnly selects mode 1 for TK_start, otherwise mode 0. Only the seven-argument
		// KY_Connect can set it.
		if(openVideoOnly){
			mCamera.TK_start(channel, 1);
		}else{
			mCamera.TK_start(channel, 0);
		}

	}

	@Override
	public void KY_Connect(String uid, String password, int channel, boolean showVideo, boolean isYuv) {

		mUid = uid;
		mPassword = password;
		startConnect(channel, showVideo, isYuv, false, null);
	}

	@Override
	public void KY_Disconnect(int channel) {
		// Drops the channel's stored state and detaches its monitor, so a later reconnect of the
		// channel starts from fresh defaults.
		Iterator stateIterator = mKYAVChannels.iterator();
		AVChannelState channelState;
		while(true) {
			if(stateIterator.hasNext()) {
				channelState = (AVChannelState)stateIterator.next();
				if(channelState.channel != channel){
					continue;
				}
			}else {
				channelState = null;
			}
			break;
		}
		if(channelState != null){
			if(null != channelState.videoMonitor){
				channelState.videoMonitor.TK_deattachCamera();
			}
			mKYAVChannels.remove(channelState);
		}
		mCamera.TK_stopShow(channel);
		mCamera.TK_stop(channel);
		// Only the main channel ends the session. For example, after connecting channels 0 and 1,
		// disconnecting 1 stops only that channel; disconnecting 0 also unregisters the listeners
		// and disconnects.
		if(mainChannel == channel){
			mCamera.TK_unregisterIOTCListener(this.mSimpleIRegisterIOTCListener);
			mCamera.TK_unregisterKYSDKListeners(this.mSimpleKYSDKListener);
			mCamera.TK_unregisterVideoDataListeners(this.mSimpleIRegisterVideoDataListener);
			mCamera.TK_disconnect();
			// Reset so that the next startConnect makes its channel the main one.
			mainChannel = -1;
		}
	}

	@Override
	public void KY_SendIOCtrlToChannel(int channel, int type, byte[] data ,int dataSize) {
		mCamera.TK_sendIOCtrlToChannel(channel, type, data);
	}

	@Override
	public void KY_SetDecodeDelayTime( int channel,long minDelayTime, long maxDelayTime) {
		mCamera.TK_setDecodeDelayTime(channel,minDelayTime,maxDelayTime);
	}

	/**
	 * Returns true when the mode already matches or a restart has been scheduled. It returns false
	 * when the channel has no stored state or is not connected.
	 */
	@Override
	public boolean KY_SetHWDecodingAbility(int channel,boolean bEnable) {
		// Checks only the first AVChannel with this number; if none exists, the method goes on to
		// the restart path.
		for (AVChannel avChannel : mCamera.getmAVChannels()) {
			if(avChannel.getChannel() != channel) {
				continue;
			}
			if(avChannel.isHwDecode() == bEnable){
				VLog.info(TAG, "KY_SetHWDecodingAbility   isHwDecode()==bEnable      bEnable:"+bEnable);
				return true;
			}
			break;
		}

		AVChannelState channelState;
		Iterator stateIterator = mKYAVChannels.iterator();
		while (true) {
			if (stateIterator.hasNext()) {
				channelState = (AVChannelState) stateIterator.next();
				if (channelState.channel != channel) {
					continue;
				}
				break;
			}
			channelState = null;
			break;
		}
		// Switching decoders needs a running channel: showing is stopped and the monitor detached
		// now, and both are redone later by delayShowRunnable.
		if(channelState!=null && mCamera.TK_isSessionConnected() && mCamera.TK_isChannelConnected(channel)){
			mCamera.TK_stopShow(channel);
			final VideoMonitor videoMonitor = channelState.videoMonitor;
			if(null != videoMonitor){
				videoMonitor.TK_deattachCamera();
			}

			// Cancels an earlier pending restart so that quick toggles leave only the last request
			// queued.
			if(delayShowFuture!=null){
				delayShowFuture.cancel(true);
				delayShowFuture = null;
			}
			final boolean isYuv = channelState.isYuv;
			delayShowRunnable = new Runnable() {
				@Override
				public void run() {
					if(isYuv){
						// The third argument is the inverse of bEnable. The isYuv and monitor
						// captured above are used, not values read again when it runs.
						mCamera.TK_startShowWithYUV(channel, true, !bEnable, false);
					}else{
						mCamera.TK_startShow(channel, true, !bEnable, false);
					}
					if(null != videoMonitor){
						VLog.info(TAG, "KY_SetHWDecodingAbility   VideoMonitor != null     bEnable:"+bEnable
								+ "   isYuv:"+isYuv);
						videoMonitor.TK_attachCamera(mCamera, channel);
					}
				}
			};
			// Scheduled with a delay of 1000, so the true returned below means the switch is
			// queued, not finished.
			delayShowFuture = TaskScheduler.schedule(delayShowRunnable,1000L);
			return true;
		}else{
			VLog.info(TAG, "KY_SetHWDecodingAbility   mKYAVChannel==null || !mCamera.TK_isSessionConnected()       bEnable:"+bEnable);
			return false;
		}
	}

	@Override
	public void KY_SetVideoMonitor(VideoMonitor videoMonitor,int channel) {
		Iterator stateIterator = mKYAVChannels.iterator();
		AVChannelState channelState;
		while(true) {
			if(stateIterator.hasNext()) {
				channelState = (AVChannelState)stateIterator.next();
				if(channelState.channel == channel){
					channelState.videoMonitor = videoMonitor;
					break;
				}
				continue;
			}

			channelState = null;
			break;
		}
		if(channelState==null){
			channelState = new AVChannelState();
			channelState.videoMonitor = videoMonitor;
			channelState.channel = channel;
			mKYAVChannels.add(channelState);
		}
		// Detaches the monitor first, then attaches it to the camera only if the session and
		// channel are connected. Otherwise receiveChannelInfo attaches it on status 2.
		if(null != channelState.videoMonitor){
			channelState.videoMonitor.TK_deattachCamera();
		}
		if(mCamera.TK_isSessionConnected() && mCamera.TK_isChannelConnected(channel)) {
			if(null != channelState.videoMonitor){
				channelState.videoMonitor.TK_attachCamera(mCamera, channel);
			}
		}
	}

	@Override
	public boolean KY_Snapshot(int nChannel, String sFileName) {
		return KY_Snapshot(nChannel, sFileName, 0);
	}

	@Override
	public void KY_StartListen(Context context, int channel, boolean listen) {
		// Saved before starting or stopping, so a later recording uses the same listen setting.
		isListen = listen;
		if(listen){
			mCamera.TK_startSoundToPhone(channel, true);
		}else{
			mCamera.TK_stopSoundToPhone(channel);
		}
	}

	@Override
	public boolean KY_StartRecording(int channel, String filePath, boolean start, long recordTime) {
		boolean result;
		if(start) {
			// Starting a recording also starts sound to the phone, using the last KY_StartListen
			// value.
			mCamera.TK_startSoundToPhone(channel, isListen);
			// Zero or negative means use the default; for example, recordTime 0 becomes
			// RECORDING_TIME, 180000.
			if(recordTime <= 0){
				recordTime = RECORDING_TIME;
			}
			result = mCamera.TK_startRecordingForChannel(filePath, true, channel, recordTime);
		} else{
			result = mCamera.TK_stopRecording(channel);
		}
		return result;
	}

	@Override
	public void KY_StartRecvAudio(int channel, boolean enable) {
		mCamera.TK_setOutputAudioData(channel,enable);
	}

	@Override
	public void KY_StartRecvFrame(int channel, boolean enable) {
		mCamera.TK_setOutputFrameData(channel,enable);
	}

	/**
	 * Shorthand that passes speakerphoneOn as false.
	 */
	public void KY_StartTalk(int nChannel, boolean bEnable) {
		KY_StartTalk(nChannel, false, bEnable);
	}

	@Override
	public void KY_registerSDKListener(KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener listener) {
		// A duplicate registration is refused with a warning, so each listener receives every
		// event once.
		if(!mSimpleIRegisterKalaySDKListeners.contains(listener)) {
			List listeners = mSimpleIRegisterKalaySDKListeners;
			synchronized(listeners){
				mSimpleIRegisterKalaySDKListeners.add(listener);
            }
		}else{
			VLog.warn(TAG, "KY_registerSDKListener error! this listener already register");
		}
	}

	@Override
	public void KY_unRegisterSDKListener(KY_InterfaceCtrl.SimpleIRegisterKalaySDKListener listener) {
		if(mSimpleIRegisterKalaySDKListeners.contains(listener)) {
			List listeners = mSimpleIRegisterKalaySDKListeners;
			synchronized(listeners) {
				mSimpleIRegisterKalaySDKListeners.remove(listener);
			}
		}else{
			VLog.warn(TAG, "KY_unRegisterSDKListener error! not found this listener");
		}
	}

    public int getSID() {
        return this.mSID;
    }

    /**
     * Returns null when the channel has no state entry or no monitor has been set.
     */
    public VideoMonitor getVideoMonitor(int channel) {
        Iterator stateIterator = mKYAVChannels.iterator();
        VideoMonitor videoMonitor = null;

        while(stateIterator.hasNext()) {
            AVChannelState channelState = (AVChannelState)stateIterator.next();
            if(channelState.channel == channel) {
                videoMonitor = channelState.videoMonitor;
                break;
            }
        }

        return videoMonitor;
    }

	public String getmPassword() {
		return mPassword;
	}

	public String getmUid() {
		return mUid;
	}

	/**
	 * Mutable per-channel record that startConnect, receiveChannelInfo and KY_SetHWDecodingAbility
	 * read to decide how to render the channel.
	 */
	public static class AVChannelState {
		public int channel = 0;
		public boolean showVideo = false;
		public boolean isYuv = false;
		public boolean closed = false;
		public VideoMonitor videoMonitor = null;

		public AVChannelState() {
		}
	}

	@Override
	public boolean KY_Snapshot(int nChannel, String sFileName, long timestampMs) {
		return this.mCamera.TK_setSnapshotByCurrentBitmap(nChannel, sFileName, timestampMs, false);
	}

	@Override
	public void KY_StartTalk(int nChannel, boolean speakerphoneOn, boolean bEnable) {
		if (bEnable) {
			// The echo canceller is started again each time talking is enabled, before sound to
			// the device begins.
			mCamera.TK_startAcousticEchoCanceler();
			mCamera.TK_startSoundToDevice(nChannel, speakerphoneOn);
		}
		else {
			mCamera.TK_stopSoundToDevice(nChannel);
		}
	}

	@Override
	public void KY_Connect(String uid, String sViewPwd, int nViewChannel, boolean showVideo, boolean isYuv, boolean openVideoOnly, String authKey) {
		mUid = uid;
		mPassword = sViewPwd;
		startConnect(nViewChannel, showVideo, isYuv, openVideoOnly, authKey);
	}

	@Override
	public String KY_GetSDKVersion() {
		return "2.5.10.21";
	}

}
