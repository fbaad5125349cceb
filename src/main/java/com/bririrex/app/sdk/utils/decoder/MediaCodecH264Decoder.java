/*
 * Decodes a compressed video stream with the platform MediaCodec and renders the output straight
 * to a Surface. setSurface has to be called first: it calls init to choose AVC or HEVC from
 * encodeType, then configures and starts the codec, caches its buffer arrays and starts
 * RenderThread. decodeFrame copies each frame into a free input buffer with a made-up timestamp
 * that grows by 33333 µs per frame. RenderThread keeps calling drainOutput and releases ready
 * buffers to the Surface at a paced interval. The caller thread and the render thread share
 * stopped, codec and isInited, and destory clears them to stop both.
 */
package com.bririrex.app.sdk.utils.decoder;

import app.common.ThreadUtils;
import app.common.VLog;
import app.player.PlayerConfig;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;

/** 
 * 硬解码流程：
 * codec.configure(mediaFormat, surface, null, 0) 绑定surface，并创建渲染线程
 * 
 * 渲染线程：从output取出已解码的数据，调用releaseOutputBuffer渲染到surface
 * 
 * 输入数据：decodeFrame 将数据写入input buffer，pts 从33333开始，每帧递增33333
**/
@TargetApi(16)
public class MediaCodecH264Decoder extends AbstractH264Decoder {
	/**
	 * Created and configured in setSurface and set back to null by destory; decodeFrame and the
	 * render loop check it before use.
	 */
	public MediaCodec              codec;
	public ByteBuffer[]            inputBuffers;
	/**
	 * Replaced by drainOutput when the codec reports INFO_OUTPUT_BUFFERS_CHANGED.
	 */
	public ByteBuffer[]            outputBuffers;
	/**
	 * The same object is reused for every dequeueOutputBuffer call, and its flags are read after
	 * each call.
	 */
	public MediaCodec.BufferInfo   bufferInfo   = new MediaCodec.BufferInfo();
	/**
	 * Static, so all instances share it; init overwrites it before each codec is created.
	 */
	public static String           mimeType     = MediaFormat.MIMETYPE_VIDEO_AVC;
	/**
	 * init sets it to false and destory sets it to true; it ends both the input wait loop in
	 * decodeFrame and the render loop.
	 */
	public boolean         stopped      = false;
	public RenderThread    renderThread;
	public long                    decodeStartMs;
	/**
	 * Timestamp in microseconds for the next queued frame. Zero means unset, so queued frames get
	 * 33333, 66666, 99999 and so on.
	 */
	public long            presentationTimeUs = 0;

	@Override
	public boolean isHwDecode(){
		return true;
	}
	@Override
	public CacheBitmap getShowCacheBitmap() {
		return null;
	}

	@Override
	public synchronized void decodeEnd(int playError) {
		VLog.verbose("MdCodecH264", "decodeEnd isInited："+isInited);
		if (isInited) {
			destory();
			// The listener reference is cleared after notifying, so a later call cannot report the
			// end a second time.
			if (mDecodeListener != null) {
				mDecodeListener.decodeEnd(playError);
				mDecodeListener = null;
			}
			VLog.verbose("MdCodecH264", "media coder release.");
		}
	}

	@Override
	public void destory() {
		if(!isInited){
			return;
		}
		super.destory();
		// Raised before the codec is released so that both loops stop touching a codec that is
		// going away.
		stopped = true;
		if (codec != null) {
			codec.flush();
			codec.stop();
			codec.release();
			codec = null;
		}

		if ( renderThread != null ) {
			// The interrupt wakes the thread from its sleep, and the run loop also checks
			// isInterrupted.
			renderThread.interrupt();
			renderThread = null;
		}
		VLog.verbose("MdCodecH264", "destory");
	}

	/**
	 * Waits up to 6666 µs for output and returns either a buffer index (zero or more) or a
	 * negative INFO_ code. The caller must release any non-negative index. On a format change it
	 * reports the decoded width and height through onFrame.
	 */
	public final int drainOutput() {
		int outIndex = codec.dequeueOutputBuffer(bufferInfo, 6666);
		if(outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED){
			MediaFormat format = codec.getOutputFormat();
			FrameInfo frameInfo = new FrameInfo();
			frameInfo.width = format.getInteger(MediaFormat.KEY_WIDTH);
			frameInfo.height = format.getInteger(MediaFormat.KEY_HEIGHT);

			if (mDecodeListener != null) {
				mDecodeListener.onFrame(frameInfo);
			}else{
				Log.e("MdCodecH264", "mDecodeListener == null");
			}

			VLog.debug("MdCodecH264", "New format " + format);
		} else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
			Log.d("MdCodecH264", "INFO_OUTPUT_BUFFERS_CHANGED");
			outputBuffers = codec.getOutputBuffers();
		} else if (outIndex >= 0) {
			if(PlayerConfig.logEnabled){
				Log.v("MdCodecH264", "info:"+bufferInfo.presentationTimeUs + "/" +bufferInfo.offset+ ", index="+outIndex);
			}
			// Runs once per session to signal the first decoded frame; the image itself goes to
			// the Surface, so null is passed.
			if( mDecodeListener!=null && !isFirstFrameDecoded  ){
				isFirstFrameDecoded = true;
				mDecodeListener.onCacheBitmap(null);
			}
		}

		if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
			Log.d("MdCodecH264", "OutputBuffer BUFFER_FLAG_END_OF_STREAM");
		}
		return outIndex;
	}

	@Override
	public void setSurface(Surface surface){
		// Calls after the first one are ignored, so the surface cannot be swapped once the decoder
		// is inited.
		if(isInited){
			VLog.verbose("MdCodecH264", "has been inited.");
			return;
		}
		// Has to run before createDecoderByType because it sets mimeType.
		init();
		if (codec == null) {
			try {
				codec = MediaCodec.createDecoderByType(mimeType);
				// 864 480 / 960 480
				MediaFormat mediaFormat = MediaFormat.createVideoFormat(mimeType, 864, 480);
				mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
						MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
				codec.configure(mediaFormat, surface, null, 0);
				renderThread = new RenderThread("mc_render");
				VLog.verbose("MdCodecH264", "new decoder set surface.");
			} catch (Exception e) {
				VLog.error("MdCodecH264", "new decoder create failed." + e.getMessage());
				if (codec != null) {
					codec.release();
					codec = null;
				}
				throw new IllegalStateException("new decoder create failed.", e);
			}
		}
		// Buffers are fetched only after start. isInited is set before the thread starts because
		// run leaves its loop at once if isInited is false.
		codec.start();
		inputBuffers = codec.getInputBuffers();
		outputBuffers = codec.getOutputBuffers();
		isInited = true;
		renderThread.start();
		VLog.verbose("MdCodecH264", "init decoder done. the inputBuffers:" +
				inputBuffers.length+" outputBuffers:"+outputBuffers.length);
	}

	@Override
	public void init(){
		stopped = false;
		presentationTimeUs = 0;
		mimeType = encodeType == ENC_HEVC?MediaFormat.MIMETYPE_VIDEO_HEVC:MediaFormat.MIMETYPE_VIDEO_AVC;
	}

	@Override
	public void decodeFrame(int key, final byte[] data, int offset, int length) {
		if (codec == null) {
			VLog.verbose("MdCodecH264","decodeFrame: decoder is null.");
			return;
		}
		if(PlayerConfig.logEnabled){
			decodeStartMs = System.currentTimeMillis();
		}
		if(presentationTimeUs==0 ){
			presentationTimeUs = 33333;
		}
		length = length - offset;
		try {
			// Each attempt waits 20 ms. Retries go on until a buffer frees up, stopped is set, or
			// 30 s pass; in the last case decodeEnd(-1) tears the decoder down.
			int inputIndex = codec.dequeueInputBuffer(20000);
			long waitStartTime = System.currentTimeMillis();
			while(inputIndex < 0 && !stopped ){
				if(PlayerConfig.logEnabled){
					Log.d("MdCodecH264","queueInputBuffer timeout:"+inputIndex);
				}
				inputIndex = codec.dequeueInputBuffer(20000);
				if(inputIndex < 0 && System.currentTimeMillis() - waitStartTime > 30000) {
					// 30s是最大等待
					decodeEnd(-1);
					break;
				}
			}

			if (inputIndex >= 0){
				if(PlayerConfig.logEnabled){
					Log.d("MdCodecH264","queue input buffer success,input buffer index: "+inputIndex+
							",presentationTimeUs:"+presentationTimeUs
							+",,offset:"+((presentationTimeUs/1000) - System.currentTimeMillis()));
				}
				ByteBuffer buffer = inputBuffers[inputIndex];
				buffer.rewind();
				buffer.put(data, offset,length);
				// The timestamp grows by 33333 µs (about 30 fps) only after a frame has been
				// queued.
				codec.queueInputBuffer(inputIndex, 0, length, presentationTimeUs, 0);
				presentationTimeUs += 33333;
			}
		} catch (Exception e) {
			// Any exception drops the current frame and is only logged.
			VLog.verbose("MdCodecH264","decodeFrame error:" + e);
		}
		if(PlayerConfig.logEnabled){
			Log.v("MdCodecH264", "decodeFrame time 输入input的时间= " + (System.currentTimeMillis() - decodeStartMs) + " , " + System.currentTimeMillis());
		}
	}

	/**
	 * Paces frame release toward one frame every 33 ms. It keeps a running lag figure and shortens
	 * its sleep while playback is behind.
	 */
	public class RenderThread extends Thread {
		public long lastFrameMs = 0;
		public boolean behind = false;
		public long lagMs = 0;
		
		public RenderThread(String name) {
			super(name);
		}

		@Override
		public void run() {
			VLog.verbose("MdCodecH264","render thread start...");
			while (true && !stopped && !isInterrupted()) {
				if (codec != null && isInited) {
					try {
						int outIndex = drainOutput();
						if (outIndex >= 0) {
							/**
							 * 播放时间的处理：以33ms帧间隔为目标，落后时缩短等待时间
							 */
							long currMs = System.currentTimeMillis();
							// Each gap beyond 33 ms adds to lagMs. Two 50 ms gaps give 17 + 17 =
							// 34, which is over 33, so behind becomes true and the sleep drops to
							// 16 ms. Shorter gaps pull lagMs down, and once it goes below 0 it
							// resets to 0 and clears behind. Between 0 and 33 the previous state
							// is kept.
							long offsetMs = currMs - lastFrameMs;
							if( lastFrameMs !=0 ){
								//使用闭环调节
								lagMs += (offsetMs - 33);
								if( lagMs >33){
									behind = true;
								}else if( lagMs<0){
									lagMs = 0;
									behind = false;
								}
							}

							if(PlayerConfig.logEnabled){
								Log.d("outIndex", "release out buffer time:"+System.currentTimeMillis()+", offset:"+offsetMs);
							}
							// Passing true renders the buffer to the configured Surface.
							codec.releaseOutputBuffer(outIndex, true);
							lastFrameMs = System.currentTimeMillis();

							if(behind){
								ThreadUtils.sleep(16);
							}else{
								ThreadUtils.sleep(33);
							}
						} else {
							if(PlayerConfig.logEnabled){
								Log.d("outIndex", "release out buffer nothing @@:"+System.currentTimeMillis());
							}
						}
					}catch (Exception e){
						// Errors raised while the codec is being torn down are swallowed; the loop
						// then ends on its stopped or interrupt check.
						VLog.info("MdCodecH264","getOutput error,reason:decoder is release");
					}
				}else{
					VLog.info("MdCodecH264","RenderThread error：break："+isInited+" "+codec);
					break;
				}
			}
			VLog.verbose("MdCodecH264","render thread exit. " + stopped);
		}
	}

}
