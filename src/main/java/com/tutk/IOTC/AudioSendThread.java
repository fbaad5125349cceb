/*
 * Captures microphone audio and streams it to the device's speaker. run checks the camera, channel
 * and session, then picks where to send. In mode 1 it reuses the channel's avIndex. Otherwise it
 * asks the session for a free channel, and mode 0 starts its own AV server through avServStartEx,
 * avServStart3 or avServStart2. It then sets up the encoder, creates and starts an AudioRecord on
 * the camera if none exists, and reads buffers in a loop that either go to the app's audio
 * listeners or through processAudio, which feeds the echo canceler, encodes and sends. stopSending
 * clears running and sends the speaker-stop control, after which run releases encoder, recorder,
 * echo canceler, server and channel.
 */
package com.tutk.IOTC;

import camera2.SharedPrefs;
import camera2.TutkLog;
import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.ffmpeg.FFmpeg;
import com.tutk.libSLC.AcousticEchoCanceler;

import java.util.ArrayList;
import java.util.Iterator;

public class AudioSendThread extends Thread {

	private final String logTag = "Debug_ThreadSendAudio"
			+ AudioSendThread.class.getSimpleName();

	private final String threadName = "ThreadSendAudio";

	private final int defaultSampleRate = 8000;

	/**
	 * volatile because stopSending runs on another thread than the read loop that checks it.
	 */
	private volatile boolean running = false;

	/**
	 * Set only in mode 0; in other modes it stays -1 and frames go out on chIndex instead.
	 */
	private int avIndex = -1;
	/**
	 * Copied from the channel in run: 0 makes this thread start and later close its own server and
	 * channel, 1 sends on the channel's existing avIndex without starting or closing anything.
	 */
	private int avServMode = 0;
	private int chIndex = -1;
	private int sampleRate = 8000;
	private int rateIndex = 3;

	private AVChannel avChannel = null;
	private Camera camera = null;
	private FFmpeg encoder = null;
	private byte[] encodedBuffer = null;
	/**
	 * Bytes per microphone read; 0 or less falls back to the audio helper's frame size.
	 */
	private int captureSize = 0;
	/**
	 * Picks the resend variants of the server start: resend field 1 for avServStartEx, or
	 * avServStart3 with the camera's resend state otherwise.
	 */
	private boolean resendEnabled = false;

	private ArrayList pendingFrames = new ArrayList();

	public AudioSendThread(AVChannel channel, Camera camera,
			boolean resendEnabled, int captureSize) {
		this.avChannel = channel;
		this.camera = camera;
		this.resendEnabled = resendEnabled;
		this.captureSize = captureSize;
		encoder = new FFmpeg();
		this.running = true;
	}

	@Override
	@SuppressLint("MissingPermission")
	public void run() {

		// running is set in the constructor, so the loop runs until stopSending clears it.

		TutkLog.logInfo(threadName, "=====ThreadSendAudio start ===");

		// A null camera or channel ends the thread before any listener can be told, since both
		// listener lists are reached through the camera.
		if (this.camera == null) {
			TutkLog.logError(threadName, "===ThreadSendAudio "
					+ "mCamera==null exit===");
			return;
		}

		if (this.avChannel == null) {
			TutkLog.logError(threadName, "=== ThreadSendAudio "
					+ "mAVChannel==null===");
			return;
		}

		// A negative session id is passed as the result to both listener lists, then the thread
		// ends without taking a channel.
		if (this.camera.getSessionId() < 0) {
			Iterator<IRegisterIOTCListener> it = this.camera.getIOTCListeners()
					.iterator();

			while (it.hasNext()) {
				IRegisterIOTCListener l = it.next();
				l.retStartChannel(this.camera, this.avChannel.getChannel(),
						this.camera.getSessionId());
			}

			Iterator<InterfaceCtrl.SimpleIRegisterIOTCListener> simpleit = this.camera
					.getSimpleIOTCListeners().iterator();
			while (simpleit.hasNext()) {
				InterfaceCtrl.SimpleIRegisterIOTCListener l = simpleit.next();
				l.retStartChannel(this.camera, this.avChannel.getChannel(),
						this.camera.getSessionId());
			}

			TutkLog.logInfo(threadName,
					"=== ThreadSendAudio exit because SID < 0 ==="
							+ this.camera.getSessionId());
			return;
		}

		avServMode = this.avChannel.getAvservchannel();
		int rawSampleRate = this.avChannel.getSampleRate();
		sampleRate = this.avChannel.getAudioProcess().audio.toSampleRate(rawSampleRate);
		rateIndex = this.avChannel.getAudioProcess().audio.validateRateIndex(rawSampleRate);

		TutkLog.logError(threadName, "avservchannel = " + avServMode);

		// Mode 1 sends on the channel's avIndex, so no free channel is requested; any other value
		// asks the session for one.
		if (1 == avServMode) {
			chIndex = this.avChannel.getAVIndex();
			TutkLog.logInfo(threadName, "SID = "
					+ this.camera.getSessionId() + ", 1 chIndexForSendAudio = "
					+ chIndex);
		} else {
			chIndex = IOTCAPIs
					.IOTC_Session_Get_Free_Channel(this.camera.getSessionId());
			TutkLog.logInfo(threadName, "SID = "
					+ this.camera.getSessionId() + ", 2 chIndexForSendAudio = "
					+ chIndex);
		}

		if (chIndex < 0) {
			Iterator<IRegisterIOTCListener> it = this.camera.getIOTCListeners()
					.iterator();

			while (it.hasNext()) {
				IRegisterIOTCListener l = it.next();
				l.retStartChannel(this.camera, this.avChannel.getChannel(),
						chIndex);
			}

			Iterator<InterfaceCtrl.SimpleIRegisterIOTCListener> simpleit = this.camera
					.getSimpleIOTCListeners().iterator();
			while (simpleit.hasNext()) {
				InterfaceCtrl.SimpleIRegisterIOTCListener l = simpleit.next();
				l.retStartChannel(this.camera, this.avChannel.getChannel(),
						chIndex);
			}

			TutkLog.logError(
					threadName,
					"=== ThreadSendAudio exit becuase no "
							+ "more channel for connection ===");
			return;
		}

		// The speaker-start control names chIndex and is queued against the channel's own avIndex;
		// it is skipped when the channel has no queue.
		if (this.avChannel.getIOCtrlQueue() != null) {

			byte[] sAvStream = AVIOCTRLDEFs.SMsgAVIoctrlAVStream
					.parseContent(chIndex);

			this.avChannel.getIOCtrlQueue().enqueue(this.avChannel.getAVIndex(),
					AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTART, sAvStream);
		}

		TutkLog.logInfo(threadName, "start avServerStart("
				+ this.camera.getSessionId() + ", " + chIndex + ") " + "mAudioSample_rate = "
				+ sampleRate + " mAudioSample = " + rateIndex);

		// Only mode 0 starts a server, and its avIndex, negative on failure, goes to the listeners
		// as is; other modes report 1 instead.
		if (0 == avServMode) {
			String channelAccount = new String();
			String channelPwd = new String();
			// The AVAPI3 start packs session, channel, a timeout of 30, server type 0, the resend
			// choice, the security mode and the callback handlers below into one config.
			if (Camera.isAVAPI3) {
				St_AVServStartInConfig stInConfig = new St_AVServStartInConfig();
				St_AVServStartOutConfig stOutConfig = new St_AVServStartOutConfig();
				stInConfig.iotc_session_id = this.camera.getSessionId();
				stInConfig.iotc_channel_id = chIndex;
				stInConfig.timeout_sec = 30;
				stInConfig.server_type = 0;
				if (this.resendEnabled) {
					stInConfig.resend = 1;
				} else {
					stInConfig.resend = 0;
				}
				// The security mode is stored per device and channel under the key prefix plus UID
				// plus channel number, so channel 0 appends "0" after the UID; 2 is used when
				// nothing is stored.
				int securityMode = ((Integer) SharedPrefs
						.getValue(Camera.SP_SECURITY_MODE
								+ this.camera.getDevUID()
								+ this.avChannel.getChannel(), 2))
						.intValue();
				stInConfig.security_mode = securityMode;
				stInConfig.password_auth = new PasswordAuthHandler();
				stInConfig.token_auth = new TokenAuthHandler();
				stInConfig.token_request = new TokenRequestHandler();
				stInConfig.token_delete = new TokenDeleteHandler();
				stInConfig.identity_array_request = new IdentityArrayHandler();
				stInConfig.ability_request = new AbilityRequestHandler();
				stInConfig.change_password_request = new ChangePasswordHandler();
				stInConfig.json_request = new JsonRequestHandler();

				avIndex = AVAPIs.avServStartEx(stInConfig, stOutConfig);
				TutkLog.logInfo(threadName,
						"start avServerStart--securtyMode:" + securityMode);
			} else if (this.resendEnabled) {
				avIndex = AVAPIs.avServStart3(this.camera.getSessionId(), channelAccount,
						channelPwd, 10, 0, chIndex, this.camera.getResendState());
			} else {
				avIndex = AVAPIs.avServStart2(this.camera.getSessionId(), channelAccount,
						channelPwd, 10, 0, chIndex);
			}

			TutkLog.logInfo(this.logTag,
					"[AVAPIs.avServStart]-chIndexForSendAudio = " + chIndex
							+ ", avIndexForSendAudio = " + avIndex
							+ " ,  mAudioSpeakCodec:"
							+ this.avChannel.mAudioSpeakCodec);

			Iterator<IRegisterIOTCListener> it = this.camera.getIOTCListeners()
					.iterator();

			while (it.hasNext()) {
				IRegisterIOTCListener l = it.next();
				l.retStartChannel(this.camera, this.avChannel.getChannel(),
						avIndex);
			}

			Iterator<InterfaceCtrl.SimpleIRegisterIOTCListener> simpleit = this.camera
					.getSimpleIOTCListeners().iterator();
			while (simpleit.hasNext()) {
				InterfaceCtrl.SimpleIRegisterIOTCListener l = simpleit.next();
				l.retStartChannel(this.camera, this.avChannel.getChannel(),
						avIndex);
			}

			// Only a failed mode-0 start gets here, so the channel turned off is the one taken
			// from the session; the reset indexes make releaseChannel and stopSending do nothing.
			if (avIndex < 0) {
				if ((chIndex >= 0) && (0 == avServMode)) {
					IOTCAPIs.IOTC_Session_Channel_OFF(this.camera.getSessionId(),
							chIndex);
				}

				avIndex = -1;
				chIndex = -1;
				return;
			}
		} else {

			// No server is started in these modes, so listeners are told 1 as soon as the channel
			// is known.
			Iterator<IRegisterIOTCListener> it = this.camera.getIOTCListeners()
					.iterator();

			while (it.hasNext()) {
				IRegisterIOTCListener l = it.next();
				l.retStartChannel(this.camera, this.avChannel.getChannel(), 1);
			}

			Iterator<InterfaceCtrl.SimpleIRegisterIOTCListener> simpleit = this.camera
					.getSimpleIOTCListeners().iterator();
			while (simpleit.hasNext()) {
				InterfaceCtrl.SimpleIRegisterIOTCListener l = simpleit.next();
				l.retStartChannel(this.camera, this.avChannel.getChannel(), 1);
			}
		}

		this.avChannel.getAudioProcess().audio.setFallback(512, 512);

		Log.i("ThreadSendAudio", "======= isCustomFormat = " + this.avChannel.isCustomFormat);

		boolean isEncInit = false;
		// In custom format the channel's audioFormat and channelConfig are used, otherwise fixed 1
		// and 0, which the capture setup below maps to 16-bit mono.
		if(this.avChannel.isCustomFormat){

			this.avChannel.getAudioProcess().audio.initCodec(this.avChannel.mAudioSpeakCodec, sampleRate,this.avChannel.audioFormat, this.avChannel.channelConfig);
			isEncInit = encoder.initEncoder(this.avChannel.mAudioSpeakCodec, sampleRate,this.avChannel.audioFormat, this.avChannel.channelConfig);
		}else {
			this.avChannel.getAudioProcess().audio.initCodec(this.avChannel.mAudioSpeakCodec, sampleRate, 1, 0);
			isEncInit = encoder.initEncoder(this.avChannel.mAudioSpeakCodec, sampleRate, 1, 0);
		}

		TutkLog.logInfo(threadName,
				"isEncInit = " + isEncInit + "Audio Codec = "
						+ this.avChannel.mAudioSpeakCodec + ", Sample Rate = "
						+ sampleRate);
		// -99 tells listeners the encoder could not be set up; releaseChannel then undoes whatever
		// server and channel this mode opened.
		if (!isEncInit) {
			Iterator<IRegisterIOTCListener> it = this.camera.getIOTCListeners()
					.iterator();

			while (it.hasNext()) {
				IRegisterIOTCListener l = it.next();
				l.retStartChannel(this.camera, this.avChannel.getChannel(), -99);
			}

			Iterator<InterfaceCtrl.SimpleIRegisterIOTCListener> simpleit = this.camera
					.getSimpleIOTCListeners().iterator();
			while (simpleit.hasNext()) {
				InterfaceCtrl.SimpleIRegisterIOTCListener l = simpleit.next();
				l.retStartChannel(this.camera, this.avChannel.getChannel(), -99);
			}

			TutkLog.logError(threadName,
					"Can not find this encode format ( "
							+ this.avChannel.mAudioSpeakCodec + "), " + -99);
			releaseChannel();
			return;
		}

		// A recorder already on the camera is reused as is; only a newly made one is started here.
		if (this.camera.getAudioRecord() == null) {

			if(this.avChannel.isCustomFormat){

				// channelConfig 0 gives mono and any other value stereo; audioFormat 1 gives
				// 16-bit PCM and any other value 8-bit.
				int audioRecodChannel = AudioFormat.CHANNEL_IN_MONO;
				if (this.avChannel.channelConfig == 0){
					audioRecodChannel = AudioFormat.CHANNEL_IN_MONO;
				}else{
					audioRecodChannel = AudioFormat.CHANNEL_IN_STEREO;
				}

				int recodFormat = AudioFormat.ENCODING_PCM_8BIT;
				if (this.avChannel.audioFormat == 1){
					recodFormat = AudioFormat.ENCODING_PCM_16BIT;
				}else{
					recodFormat = AudioFormat.ENCODING_PCM_8BIT;
				}

				// The buffer is the minimum size AudioRecord reports for these same rate, channel
				// and encoding settings.
				this.camera.setAudioRecord(new AudioRecord(MediaRecorder.AudioSource.MIC,
						sampleRate ,
						audioRecodChannel,
						recodFormat,
						AudioRecord.getMinBufferSize(sampleRate , audioRecodChannel,
								recodFormat)));
			}else {

				this.camera.setAudioRecord(new AudioRecord(MediaRecorder.AudioSource.MIC,
						sampleRate,
						AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT,
						AudioRecord.getMinBufferSize(sampleRate,
								AudioFormat.CHANNEL_IN_MONO,
								AudioFormat.ENCODING_PCM_16BIT)));
			}  

			// A failure to start recording is only printed, and reads that then return zero or
			// less are skipped by the loop.
			try {
				this.camera.getAudioRecord().startRecording();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// For example, a captureSize of 640 reads 640 bytes per pass, while 0 uses the helper's
		// frame size.
		int _buffSize = captureSize > 0 ? captureSize : this.avChannel.getAudioProcess().audio.getFrameSize();

		byte[] inBuffer = new byte[_buffSize];

		TutkLog.logInfo(threadName,
				"captureSize = " + captureSize + ", inBuffer = "
						+ inBuffer.length);

		// Sized from the helper, but processAudio replaces it with each array the encoder returns.
		this.encodedBuffer = new byte[this.avChannel.getAudioProcess().audio.getBufferSize()];

		// isEncInit is always true here, since an encoder failure returned above; a missing
		// recorder or a read of zero or less loops straight back.
		while (this.running) {

			int size;

			if (isEncInit) {
				 AudioRecord audioRecord = this.camera.getAudioRecord();
				 size = -1;
				 if (audioRecord != null) {
				 size = audioRecord.read(inBuffer, 0, inBuffer.length);
				 }

				if (size <= 0)
					continue;

				// captured audio goes to the app's listeners instead of the device when requested
				if ((this.avChannel.sendAudio)
						&& ((this.camera.getAudioListener() != null) || (this.camera
								.getSimpleAudioListener() != null))) {
					if (this.camera.getAudioListener() != null) {
						this.camera.getAudioListener()
								.didSendAudioOutput(inBuffer, size,
										this.avChannel.mAudioSpeakCodec,
										this.avChannel.getChannel());
					}
					if (this.camera.getSimpleAudioListener() != null) {
						this.camera
								.getSimpleAudioListener()
								.didSendAudioOutput(inBuffer, size,
										this.avChannel.mAudioSpeakCodec,
										this.avChannel.getChannel());
					}
				} else {
					// With no redirect, the bytes go through processAudio with isAec false, so the
					// echo canceler may capture them before encoding.
					processAudio(inBuffer, size, false);
				}
			}
		}

		// The encoder is released first, so a late processAudio call sees a null encoder and sends
		// nothing.
		this.encoder.releaseEncoder();
		this.encoder = null;

		// stop and release are tried separately so a failing stop still lets release run; each
		// failure is only printed.
		AudioRecord audioRecord = this.camera.getAudioRecord();
		if (audioRecord != null) {
			try {
				audioRecord.stop();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				audioRecord.release();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Clearing the recorder and echo canceler on the camera makes the next send thread build
		// fresh ones.
		this.camera.setAudioRecord(null);

		if (this.camera.getEchoCanceler() != null) {
			this.camera.getEchoCanceler().release();
			this.camera.setEchoCanceler(null);
		}

		releaseChannel();

		TutkLog.logInfo(threadName, "===ThreadSendAudio exit===");
	}

	/**
	 * avServStop runs only when this thread started a server, and the channel is turned off only
	 * in mode 0, where it came from the session; in mode 1 chIndex is the channel's own avIndex
	 * and stays open.
	 */
	private void releaseChannel() {
		if (avIndex >= 0) {
			AVAPIs.avServStop(avIndex);
		}

		if ((chIndex >= 0) && (0 == avServMode)) {
			IOTCAPIs.IOTC_Session_Channel_OFF(this.camera.getSessionId(), chIndex);
		}

		avIndex = -1;
		chIndex = -1;
	}

	/**
	 * running is cleared first; the speaker-stop control naming chIndex is sent only while a
	 * session and channel are held, and only mode 0 also exits the server on that channel.
	 */
	public void stopSending() {
		this.running = false;

		if ((this.camera.getSessionId() >= 0) && (chIndex >= 0)) {
			camera.TK_sendIOCtrlToChannel(this.avChannel.getChannel(),
					AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTOP, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(chIndex));

			if (0 == avServMode)
				AVAPIs.avServExit(this.camera.getSessionId(), chIndex);
		}
	}

	private void sendAudioFrame(int audioCodec, byte[] pcm, int length) {

		// frame flags: sample rate index, sample width bit and channel bit
		int flags = (rateIndex << 2) | (1 << 1);
		// With rateIndex 3 the default flags are 3<<2 | 1<<1 = 14. In custom format
		// audioFormat and channelConfig are or'ed in unmasked, so each must be 0 or 1. 16-bit mono
		// gives 14 again and 16-bit stereo gives 15.
		if(this.avChannel.isCustomFormat){
			flags = (rateIndex << 2) | (this.avChannel.audioFormat << 1) | (this.avChannel.channelConfig);
		}

		// The timestamp is System.currentTimeMillis cast to int, so only its low 32 bits are kept.
		byte[] frameInfo = AVIOCTRLDEFs.SFrameInfo.parseContent((short) audioCodec, (byte) flags, (byte) 0, (byte)0,(int) System.currentTimeMillis());

		short soundMode = 1;

			int ret;
			// Mode 0 sends on this thread's server index, other modes on chIndex, which in mode 1
			// is the channel's avIndex.
			if (this.avServMode == 0)
				ret = AVAPIs.avSendAudioData(avIndex, pcm, length, frameInfo,
						soundMode << 4);
			else
				ret = AVAPIs.avSendAudioData(chIndex, pcm, length, frameInfo,
						soundMode << 4);

			// A send result of -20006 triggers a buffer reset on the same index with arguments 1
			// and 30; the frame is not sent again and the reset result is only logged.
			if (ret == -20006) {
				int resetResult;
				if (this.avServMode == 0) {
					resetResult = AVAPIs.avServResetBuffer(avIndex, 1, 30);
				} else {
					resetResult = AVAPIs.avServResetBuffer(chIndex, 1, 30);
				}
				TutkLog.logError(threadName,
						"avServResetBuffer resetResult = " + resetResult);
			}
	}

	/**
	 * Echo cancelling runs only when the camera enables it, the channel has a playback track, a
	 * recorder exists and isAec is false. The canceler is built on first use from the recorder's
	 * rate and sample width, 8 for 8-bit PCM and 16 otherwise, so a 16-bit recorder at 8000 gives
	 * init(8000, 16). Encoding and sending happen whether or not the canceler ran, and are skipped
	 * when data or the encoder is null.
	 */
	public void processAudio(byte[] data, int length, boolean isAec) {

		if ((this.camera.isEchoCancelEnabled()) && (this.avChannel.getAudioTrack() != null)
				&& (this.camera.getAudioRecord() != null) && !isAec) {

			if (this.camera.getEchoCanceler() == null) {
				this.camera.setEchoCanceler(new AcousticEchoCanceler());
				this.camera.getEchoCanceler().init(
						this.camera.getAudioRecord().getSampleRate(),
						this.camera.getAudioRecord().getAudioFormat() == AudioFormat.ENCODING_PCM_8BIT ? 8
								: 16);
			}
			this.camera.getEchoCanceler().capture(data, length);
		}

		if ((data != null) && (encoder != null)) {
			this.encodedBuffer = encoder.encode(data, length);
			if ((this.encodedBuffer != null) && (this.encodedBuffer.length > 0)) {
				sendAudioFrame(this.avChannel.mAudioSpeakCodec, this.encodedBuffer, this.encodedBuffer.length);
			}
		}
	}

	/**
	 * Callbacks handed to avServStartEx in the AVAPI3 path; they reach the camera through the
	 * enclosing thread.
	 */
	public class TokenAuthHandler implements AVAPIs.avTokenAuthFn {

		public TokenAuthHandler() {
		}

		@Override
		public int token_auth(String device_id, String[] token) {
			// Every device is answered with the camera's password as its token, with result 0.
			token[0] = AudioSendThread.this.camera.getPassword();
			return 0;
		}
	}

	public class PasswordAuthHandler implements AVAPIs.avPasswordAuthFn {

		public PasswordAuthHandler() {
		}

		@Override
		public int password_auth(String account, String[] password) {

			TutkLog.logInfo(AudioSendThread.this.threadName,
					"avPasswordAuthFn_implement     account:" + account);

			// An empty or null account gets an empty password and any other account the camera's
			// password; the result is 0 either way.
			if ((TextUtils.isEmpty(account)) || (password == null)) {
				password[0] = "";
			} else {
				password[0] = AudioSendThread.this.camera.getPassword();
			}

			return 0;
		}
	}

	/**
	 * Token requests and deletes write nothing and return 1.
	 */
	public class TokenRequestHandler implements AVAPIs.avTokenRequestFn {

		public TokenRequestHandler() {
		}

		@Override
		public int token_request(int iotc_session_id, String iotc_authkey,
				String device_id, String[] token) {
			return 1;
		}
	}

	public class TokenDeleteHandler implements AVAPIs.avTokenDeleteFn {

		public TokenDeleteHandler() {
		}

		@Override
		public int token_delete(int iotc_session_id, String token) {
			return 1;
		}
	}

	/**
	 * Identity-array and ability requests leave the passed array, count and ability untouched.
	 */
	public class IdentityArrayHandler implements
			AVAPIs.avIdentityArrayRequestFn {

		public IdentityArrayHandler() {
		}

		@Override
		public void identity_array_request(int iotc_session_id,
				ArrayList<St_AvIdentity> array, int[] count) {
		}
	}

	public class AbilityRequestHandler implements AVAPIs.avAbilityRequestFn {

		public AbilityRequestHandler() {
		}

		@Override
		public void ability_request(int iotc_session_id, String[] ability) {
		}
	}

	public class ChangePasswordHandler implements
			AVAPIs.avChangePasswordRequestFn {

		public ChangePasswordHandler() {
		}

		@Override
		public int change_password_request(int iotc_session_id,
				String account, String old_password, String new_password,
				String new_iotc_authkey) {

			// Only the account is logged in clear; the request returns 1 without changing any
			// password.
			TutkLog.logInfo(
					AudioSendThread.this.threadName,
					" account = " + account + " old_password = ***"
							+ " new_password = ***"
							+ " new_iotc_authkey = ***");
			return 1;
		}
	}

	/**
	 * JSON requests leave json unset and return 0.
	 */
	public class JsonRequestHandler implements AVAPIs.avJsonCtrlRequestFn {

		public JsonRequestHandler() {
		}

		@Override
		public int json_request(int iotc_session_id, String account,
				String password, String[] json) {
			return 0;
		}
	}

}
