/*
 * Streams PCM frames handed in from outside to the device's speaker over an AV server channel. run
 * takes a free IOTC channel on the camera's session and queues a speaker-start control on the
 * channel's IO control queue. It then starts an AV server on that channel, reports the outcome to
 * both listener lists and sets up an encoder for the channel's speak codec. While running, it
 * takes frames queued by addFrame, encodes them and sends each as one audio frame. Thread.start
 * must go through the start override so running is set; stopSending clears it, after which run
 * releases the encoder, server and channel.
 */
package com.tutk.IOTC;

import camera2.TutkLog;
import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.ffmpeg.FFmpeg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Iterator;

public class AecAudioSendThread extends Thread {

	private final String logTag = "IOTCamera_ThreadSendAudioForAEC";

	/**
	 * Set by start and cleared by stopSending; volatile so the loop in run, on its own thread,
	 * sees the change.
	 */
	private volatile boolean running = false;

	/**
	 * avIndex is the server index from avServStart2 and chIndex the IOTC channel; -1 means not
	 * held, and every failure path and releaseChannel reset both to -1.
	 */
	private int avIndex = -1;
	private int chIndex = -1;
	/**
	 * Defaults only; run replaces both from the channel's audio helper before the server starts,
	 * and rateIndex ends up in every frame's flags.
	 */
	private int sampleRate = 8000;
	private int rateIndex = 3;

	private AVChannel avChannel = null;
	private Camera camera = null;
	private FFmpeg encoder;
	/**
	 * Sized in run from the audio helper, then replaced on each encode by whatever array the
	 * encoder returns.
	 */
	private byte[] encodedBuffer;

	private List<FrameBuffer> pendingFrames = Collections.synchronizedList(new ArrayList<FrameBuffer>());

	/**
	 * Frames are appended here and taken from the head in run, so they go out in arrival order.
	 * The capture thread adds them, so the list is synchronized: run's polling loop sees each one.
	 */
	public void addFrame(FrameBuffer frame) {
		pendingFrames.add(frame);
	}

	public AecAudioSendThread(AVChannel channel, Camera cam) {
		this.avChannel = channel;
		this.camera = cam;
		encoder = new FFmpeg();
	}

	@Override
	public void run() {

		// Thread.run only runs a Runnable target, and this thread is built without one, so this
		// call does nothing.
		super.run();
		TutkLog.logInfo(logTag, "=== ThreadSendAudioForAEC start    mAVChannel:" + avChannel.getChannel());

		// With no session nothing is opened: the full listeners receive the session id, the simple
		// listeners receive chIndex, which is still -1 here, and the thread ends.
		if (this.camera.getSessionId() < 0) {

			Iterator<IRegisterIOTCListener> it = this.camera.getIOTCListeners().iterator();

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
						this.chIndex);
			}

			TutkLog.logInfo(logTag,
					"=== ThreadSendAudio exit because SID < 0 ===");

			return;
		}

		// A negative result means the session has no unused channel; it is reported to both
		// listener lists before the thread ends.
		chIndex = IOTCAPIs.IOTC_Session_Get_Free_Channel(this.camera.getSessionId());
		if (chIndex < 0) {
			Iterator<IRegisterIOTCListener> it = this.camera.getIOTCListeners().iterator();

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

			TutkLog.logInfo(logTag, "=== ThreadSendAudio exit becuase "
					+ "no more channel for connection ===");
			return;
		}

		if (this.avChannel == null) {
			TutkLog.logInfo(logTag, "=== ThreadSendAudio mAVChannel==null===");
			return;
		}

		// The audio helper maps the channel's raw rate into the sample rate used by the codec and
		// the rate index written into frame flags.
		int rawSampleRate = avChannel.getSampleRate();
		sampleRate = avChannel.getAudioProcess().audio.toSampleRate(rawSampleRate);
		rateIndex = avChannel.getAudioProcess().audio.validateRateIndex(rawSampleRate);

		// The speaker-start control carries chIndex and is queued against the channel's own
		// avIndex, not this thread's; it is skipped when the channel has no queue.
		if (avChannel.getIOCtrlQueue() != null) {
			byte[] sAvStream = AVIOCTRLDEFs.SMsgAVIoctrlAVStream
					.parseContent(chIndex);

			avChannel.getIOCtrlQueue().enqueue(avChannel.getAVIndex(),
					AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTART, sAvStream);
		}

		TutkLog.logInfo(logTag, "start avServerStart("
				+ this.camera.getSessionId() + ", " + chIndex + ") "
				+ "mAudioSample_rate = " + this.sampleRate
				+ " mAudioSample = " + this.rateIndex);

		String channelAccount = new String();
		String channelPwd = new String();

		avIndex = AVAPIs.avServStart2(camera.getSessionId(), channelAccount,
				channelPwd, 10, 0, chIndex);

		// Listeners are told chIndex when the server started, or the negative avIndex when the
		// server failed to start.
		Iterator<IRegisterIOTCListener> it = this.camera.getIOTCListeners().iterator();
		while (it.hasNext()) {
			IRegisterIOTCListener l = it.next();
			l.retStartChannel(this.camera, this.avChannel.getChannel(),
					avIndex < 0 ? avIndex : chIndex);
		}
		Iterator<InterfaceCtrl.SimpleIRegisterIOTCListener> simpleit = this.camera
				.getSimpleIOTCListeners().iterator();
		while (simpleit.hasNext()) {
			InterfaceCtrl.SimpleIRegisterIOTCListener l = simpleit
					.next();
			l.retStartChannel(this.camera, this.avChannel.getChannel(),
					avIndex < 0 ? avIndex : chIndex);
		}

		// On failure there is no server to stop, so only the channel is turned off, and both
		// indexes are reset so releaseChannel and stopSending treat them as not held.
		if (avIndex < 0) {
			TutkLog.logInfo(this.logTag, "false avServerStart("
					+ this.camera.getSessionId() + ", " + chIndex + ") : "
					+ avIndex);

			if ((chIndex >= 0)) {
				IOTCAPIs.IOTC_Session_Channel_OFF(this.camera.getSessionId(),
						chIndex);
			}

			avIndex = -1;
			chIndex = -1;
			return;
		}

		TutkLog.logInfo(this.logTag, "true avServerStart("
				+ this.camera.getSessionId() + ", " + chIndex + ") : "
				+ avIndex);

		avChannel.getAudioProcess().audio.setFallback(512, 512);

		TutkLog.logError(logTag, "ThreadSendAudioFor Codec = "+avChannel.mAudioSpeakCodec);

		// The audio helper and the encoder get the same codec, rate and fixed 1 and 0, but only
		// the encoder's result decides whether sending goes on.
		avChannel.getAudioProcess().audio.initCodec(avChannel.mAudioSpeakCodec, sampleRate, 1, 0);
		boolean isEncInit = encoder.initEncoder(avChannel.mAudioSpeakCodec, sampleRate, 1, 0);

		TutkLog.logInfo(logTag, "isEncInit = " + isEncInit
				+ "Audio Codec = " + avChannel.mAudioSpeakCodec
				+ ", Sample Rate = " + sampleRate);
		// -99 tells listeners the encoder could not be set up; releaseChannel then stops the
		// server and turns off the channel, since both were opened above.
		if (!isEncInit) {
			Iterator<IRegisterIOTCListener> _it = this.camera.getIOTCListeners().iterator();

			while (_it.hasNext()) {
				IRegisterIOTCListener l = _it.next();
				l.retStartChannel(this.camera, this.avChannel.getChannel(), -99);
			}

			Iterator<InterfaceCtrl.SimpleIRegisterIOTCListener> simplei = this.camera
					.getSimpleIOTCListeners().iterator();
			while (simplei.hasNext()) {
				InterfaceCtrl.SimpleIRegisterIOTCListener l = simplei
						.next();
				l.retStartChannel(this.camera, this.avChannel.getChannel(), -99);
			}

			TutkLog.logError(logTag, "Can not find this encode format ( "
					+ avChannel.mAudioSpeakCodec + ")");
			releaseChannel();
			return;
		}

		this.encodedBuffer = new byte[this.avChannel.getAudioProcess().audio.getBufferSize()];

		// An empty list loops straight back without waiting, and a null entry is dropped; frames
		// still queued when running is cleared are never sent.
		while (this.running) {

			if (pendingFrames.size() <= 0)
				continue;

			FrameBuffer frame = pendingFrames.remove(0);
			if (frame == null)
				continue;

			encodeAndSend(frame.data, frame.length);
		}

		// The encoder is released before the server and channel are freed, so no frame is encoded
		// after the channel is closed by this thread.
		encoder.releaseEncoder();
		encoder = null;

		releaseChannel();

		TutkLog.logInfo(logTag, "===ThreadSendAudio exit=== mAVChannel:" + avChannel.getChannel());
	}

	/**
	 * Stops the server only if one was started and turns off the channel only if one was taken,
	 * then resets both to -1 so a second call does nothing.
	 */
	private void releaseChannel() {
		if (avIndex >= 0) {
			AVAPIs.avServStop(avIndex);
		}

		if ((chIndex >= 0)) {
			IOTCAPIs.IOTC_Session_Channel_OFF(this.camera.getSessionId(), chIndex);
		}

		avIndex = -1;
		chIndex = -1;
	}

	@Override
	public void start() {
		this.running = true;
		super.start();
	}

	/**
	 * Only with a session and a channel does it exit the server on chIndex and send a speaker-stop
	 * control naming chIndex; running is cleared in every case, and run does the releasing once
	 * its loop ends.
	 */
	public void stopSending() {
		if ((this.camera.getSessionId() >= 0) && (chIndex >= 0)) {
			AVAPIs.avServExit(this.camera.getSessionId(), chIndex);

			camera.TK_sendIOCtrlToChannel(this.avChannel.getChannel(),
					AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTOP,
					AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(chIndex));
		}

		this.running = false;
	}

	private void sendAudioFrame(int audioCodec, byte[] pcm, int length) {

		// Flags are always 16-bit mono: with rateIndex 3 this is 3<<2 | 2 = 14. The 16 below
		// equals soundMode 1 shifted by 4. The send result is not checked.
		int flags = (rateIndex << 2) | (1 << 1);

		byte[] frameInfo = AVIOCTRLDEFs.SFrameInfo.parseContent((short) audioCodec, (byte) flags, (byte) 0, (byte)0,(int) System.currentTimeMillis());

		AVAPIs.avSendAudioData(avIndex, pcm, length, frameInfo, 16);
	}

	/**
	 * Nothing is sent when pcm or camera is null or the encoder returns null or an empty array;
	 * each non-empty result goes out whole as one frame of the speak codec.
	 */
	public void encodeAndSend(byte[] pcm, int length) {
		if((pcm!=null) && (this.camera!=null)) {
			this.encodedBuffer = encoder.encode(pcm, length);
			if((this.encodedBuffer!=null) && (this.encodedBuffer.length >0)) {
				sendAudioFrame(avChannel.mAudioSpeakCodec, encodedBuffer, encodedBuffer.length);
			}
		}
	}
}
