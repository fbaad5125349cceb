/*
 * Builds one AudioConfig and one VideoConfig per instance, and each picks its sizes from an
 * integer codec id with a switch. AudioConfig.getFrameSize and getBufferSize return 0 until
 * initCodec matches a codec. For codec 140 the sizes come from the fallback pair, so setFallback
 * must run before initCodec to have any effect. VideoConfig.applyCodecLimit sets maxSize from the
 * codec id in the same way.
 */
package com.tutk.IOTC;

import camera2.TutkLog;

public class MediaConfig {
	public AudioConfig audio;
	public VideoConfig video;
	
	public MediaConfig() {
		this.audio = new AudioConfig();
		this.video = new VideoConfig();
	}
	
	public class AudioConfig {
		private int frameSize;
		private int bufferSize;
	    /**
	     * Read only by initCodec for codec 140, where fallbackLimit becomes frameSize and
	     * fallbackSize becomes bufferSize.
	     */
	    private int fallbackSize = 640;
	    private int fallbackLimit = 640;
	    
	    private int codec;
	    
		public int getBufferSize() {
			return bufferSize;
		}
		
		public int getFrameSize() {
			return frameSize;
		}
		
	    /**
	     * Any index outside 0..8 becomes 0, which toSampleRate maps to 8000; for example 9 or -1
	     * both give 0.
	     */
	    public int validateRateIndex(int index) {
	    	switch (index) {
	    	case 0:
	    	case 1:
	    	case 2:
	    	case 3:
	    	case 4:
	    	case 5:
	    	case 6:
	    	case 7:
	    	case 8:
	    		break;
	    	default:
	    		index = 0;
	    		break;
	    	}
	    	return index;
	    }
	    
	    public int toSampleRate(int rateIndex) {
	        switch (rateIndex) {
	        	case 0:
	        		return 8000;
	        	case 1:
	        		return 11025;
	        	case 2:
	        		return 12000;
	        	case 3:
	        		return 16000;
	        	case 4:
	        		return 22050;
	        	case 5:
	        		return 24000;
	        	case 6:
	        		return 32000;
	        	case 7:
	        		return 44100;
	        	case 8:
	        		return 48000;
        		default:
        			return 8000;
	        }
	    }
	    
	    public void setFallback(int size, int limit) {
	    	fallbackSize = size;
	    	fallbackLimit = limit;
	    }
	    
		/**
		 * An unlisted codec returns false and keeps the previous sizes, but its id is still stored
		 * in codec; the sample rate and format arguments are only logged.
		 */
		public boolean initCodec(int codec, int sampleRate, int sampleFmt, int channelFmt) {
			this.codec = codec;
			TutkLog.logInfo("ThreadSendAudio", "[init]-codec = " + codec + ", sample_rate = " + sampleRate + ", sample_fmt = " + sampleFmt + ", channel_fmt = " + channelFmt);
			boolean supported = true;
			switch (this.codec) {
			case 140:
				this.frameSize = fallbackLimit;
				this.bufferSize = fallbackSize;
				break;
			case 137:
				this.frameSize = 320;
				this.bufferSize = 2048;
				break;
			case 138:
				this.frameSize = 320;
				this.bufferSize = 2048;
				break;
			case 139:
				this.frameSize = 640;
				this.bufferSize = 160;
				break;
			case 141:
				this.frameSize = 320;
				this.bufferSize = 38;
				break;
			case 143:
				this.frameSize = 320;
				this.bufferSize = 2048;
				break;
			case 134:
			case 135:
			case 136:
				this.frameSize = 2048;
				this.bufferSize = 65535;
				break;
			default:
				supported = false;
				break;
			}
			return supported;
		}
	}

	public class VideoConfig {
		private int maxSize;
		
		public int getMaxSize() {
			return maxSize;
		}

		/**
		 * Unlisted codecs leave maxSize unchanged, which stays 0 if no listed codec was ever
		 * applied; width, height and fps are not read.
		 */
		public void applyCodecLimit(int codec, int width, int height, int fps) {
			switch (codec) {
			case 134:
			case 135:
			case 136:
				maxSize = 65535;
				break;
			case 137:
			case 138:
			case 143:
				maxSize = 2048;
				break;
			case 139:
				maxSize = 640;
				break;
			case 141:
				maxSize = 320;
				break;
			case 142:
				maxSize = 65535;
				break;
			case 140:
				maxSize = 65535;
				break;
			}
		}
	}
}
